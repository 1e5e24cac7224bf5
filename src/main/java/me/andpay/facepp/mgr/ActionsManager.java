/*
 * Builds a shuffled sequence of integer action codes on a stack and hands them out one at a time
 * through nextAction, which pops only when the caller passes the code it last returned. Both
 * constructors take codes from 1, 3 and 2 (and sometimes 0), shuffle them and push some of them
 * above a bottom value of 6. actionList records the chosen codes in the order they will be popped,
 * without the final 6. curAction starts at -1, so the first call must pass -1.
 */
package me.andpay.facepp.mgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * 管理活体检测的动作顺序,动作按随机顺序出栈
 */
public class ActionsManager {

    private Stack<Integer> actions;
    private List<Integer> actionList;
    private int curAction;

    public ActionsManager(int size) {
        List<Integer> list = new ArrayList<Integer>();
        list.add(1);
        list.add(3);
        list.add(2);
        Collections.shuffle(list);

        actionList = new ArrayList<Integer>();
        actions = new Stack<Integer>();
        actions.push(6);

        // The cap keeps the loop within the shuffled list. Here the leading 0 takes one slot, so
        // at most three shuffled codes follow it. For example, size 3 becomes 2, giving the pop
        // order 0, list[1], list[0], 6 and an actionList of 0, list[1], list[0].
        if(size > 4) {
            size = 4;
        }

        size--;

        actionList.add(0);
        for (int i = 0; i < size; i++) {
            actions.push(list.get(i));
            actionList.add(list.get(size - i - 1));
        }

        actions.push(0);
        curAction = -1;
    }
    public ActionsManager(int size,String bodyType) {
        List<Integer> list = new ArrayList<Integer>();
        list.add(1);
        list.add(3);
        list.add(2);

        actionList = new ArrayList<Integer>();
        actions = new Stack<Integer>();
        actions.push(6);

        if(size > 4) {
            size = 4;
        }

        // When bodyType is "2", code 0 is reserved for the first pop, as in the other constructor.
        // Otherwise 0 joins the shuffle, may land anywhere or be left out, and no leading 0 is
        // pushed.
        if("2".equals(bodyType)){
            size--;
            actionList.add(0);
        }else {
            list.add(0);
        }

        Collections.shuffle(list);

        for (int i = 0; i < size; i++) {
            actions.push(list.get(i));
            actionList.add(list.get(size - i - 1));
        }

        if("2".equals(bodyType)){
            actions.push(0);
        }
        curAction = -1;
    }

    /**
     * 在loopcall的时候避免重复进入状态判断
     */
    public int nextAction(int action) {
        // A quick check is made without the lock and then repeated under it, so two threads
        // passing the same action pop only once. The lock is on the class, so it is shared by
        // every instance. After 6 is popped the stack is empty, and every later call returns -1.
        if (curAction != action || actions.isEmpty()) {
            return -1;
        }

        synchronized (ActionsManager.class) {
            if (curAction != action) {
                return -1;
            }
            curAction = actions.pop();
            return curAction;
        }
    }

    public List<Integer> getActionList(){
        return actionList;
    }
}
