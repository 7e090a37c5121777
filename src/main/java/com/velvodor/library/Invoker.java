/*
 * Groups callback types that modules hand to each other: a login callback, a plain handler, a
 * system-time listener, and interfaces for location, service binding and paging. The abstract
 * classes give empty defaults, so callers override only the callbacks they need, while the
 * interfaces require every method.
 */
package com.velvodor.library;

/**
 * 定义的一批 controller，方便模块间的调用
 */
public class Invoker {

    /**
     * 登录controller
     */
    public abstract static class LoginInvoker{

        /**
         * 用于验证登录的返回值
         * @param successed
         * @param message
         * @param loginMsg
         */
        public void onNetWorkValidated(boolean successed, String message, String loginMsg){

        }

        /**
         * 用于验证本地是否已有账户
         * @param isLogined
         * @param account
         * @param password
         */
        public void onLocalValidated(boolean isLogined, String account, String password){

        }

    }

    /**
     * A single no-argument callback for running one action.
     */
    public interface InvokeHandler{

        public void handler();

    }

    /**
     * onSuccess must be implemented and receives the JSON result string; onFailed is optional and
     * does nothing by default.
     */
    public abstract static class GetSysTimeListener{

        public abstract void onSuccess(String jsonResult);

        public void onFailed(){

        }

    }

    //控制位置定位
    public interface ILocation {

        public void createLocationListener();

        public void registerListener();

        public void unRegisterListener();

    }

    public interface IServiceBinder{

        public void bindService();

        public void unbindService();

    }

    //控制翻页
    public interface IPager{
        //初始化数据
        public void initPager(String jsonData);
        //下拉刷新
        public void refreshPager();

    }
}
