// Stand-in for RongCloud IM (io.rong.imkit.manager.IUnReadMessageObserver): told the unread total.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
