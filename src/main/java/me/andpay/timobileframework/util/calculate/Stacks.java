/*
 * A LIFO stack on a LinkedList that pushes and pops at its head; top is the element count minus
 * one, so -1 when empty.
 */
package me.andpay.timobileframework.util.calculate;

import java.util.LinkedList;

public class Stacks {
	private LinkedList list = new LinkedList();

	int top = -1;

	public void push(Object o) {
		top++;
		list.addFirst(o);

	}

	public Object pop() {
		Object temp = list.getFirst();
		top--;
		list.removeFirst();
		return temp;
	}

	public Object top() {

		return list.getFirst();
	}
}
