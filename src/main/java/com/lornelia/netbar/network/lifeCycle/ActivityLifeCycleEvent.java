/*
 * Single-value enum that BaseActivity.onDestroy emits on its lifecycle subject.
 */
package com.lornelia.netbar.network.lifeCycle;

/**
 * Activity生命周期事件，用于在界面销毁时停止网络请求
 */
public enum ActivityLifeCycleEvent {
    DESTROY
}
