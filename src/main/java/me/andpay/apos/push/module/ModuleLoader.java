/*
 * Static hooks; afterAppCreateLoad starts notification loading, loadModule does nothing.
 */
package me.andpay.apos.push.module;

public class ModuleLoader {


    public static void loadModule(){

    }

    public static void afterAppCreateLoad(){
        NotificationModuleLoader.load();
    }

}
