/*
 * Provides a FragmentActivity base class that, on creation, records its class name as TAG, applies
 * the annotation-driven window and view setup, and then hands control to the subclass's setUp. On
 * destroy it closes the progress dialog before calling destory. Helper methods wrap support
 * FragmentManager transactions to show, hide and add fragments, replace one with a back stack
 * entry, look one up by tag and step back. A lazily created indeterminate ProgressDialog
 * implements UIInterface.
 */
package com.dev.core.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dev.core.annotation.AnnotationUtils;
import com.dev.core.log.Logger;

/***
 * 用于界面框架的基类，抽象类，不帮用户直接进行调用
 */
@SuppressLint("Recycle")
public abstract class BaseFragmentActivity extends FragmentActivity implements
        UIInterface {

    public String TAG;

    public Context mContext;

    private boolean mDestroyed = false;

    /**
     * 界面初始化
     */
    protected abstract void setUp(Bundle savedInstanceState);

    /***
     * 数据回收
     */
    protected abstract void destory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        mContext = this;
        // initViews must run before setUp so that the content view and FindById fields are ready
        // when setUp uses them.
        AnnotationUtils.initViews(this);
        setUp(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        // The dialog is dismissed before destory so that no dialog window outlives the destroyed
        // activity.
        dismissProgressDialog();
        destory();
        Logger.i(TAG, "templete onDestroy");
    }

    /**
     * 显示一个Fragment
     */
    public void fragmentShow(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.show(fragment);
        // commit is asynchronous, so the change appears only when the main thread runs pending
        // transactions, and a commit made after the state has been saved throws
        // IllegalStateException.
        transaction.commit();
    }

    /**
     * 隐藏一个Fragment
     */
    public void fragmentHide(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.hide(fragment);
        transaction.commit();
    }

    /**
     * 添加一个Fragment
     *
     * @param container 父类
     * @param fragment  子类
     * @param Tag       标签
     */
    public void fragmentAdd(int container, Fragment fragment, String Tag) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // No back stack entry is recorded, so fragmentBack cannot undo this add. Unlike show and
        // hide, a null fragment is not guarded against here.
        transaction.add(container, fragment, Tag).commit();
    }

    /**
     * 替换一个Fragment
     *
     * @param container 父类
     * @param fragment  子类
     * @param tag       标签
     */
    public void fragmentReplace(int container, Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(container, fragment, tag);
        // The replacement is recorded on the back stack so that fragmentBack, or the back key,
        // restores the previous fragment in the container.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 根据tag 查询Fragment
     */
    public Fragment fragmentFind(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * 返回Fragment上一层
     */
    public boolean fragmentBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only the newest entry is popped, including itself. For example, with 2 entries the entry
        // at index 1 is popped by its id, leaving 1. The method returns false when the count is 0,
        // so the caller can fall back to default back handling.
        int backStackCount = fragmentManager.getBackStackEntryCount();
        if (backStackCount > 0) {
            FragmentManager.BackStackEntry backStackEntry = fragmentManager
                    .getBackStackEntryAt(backStackCount - 1);
            fragmentManager.popBackStack(backStackEntry.getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return true;
        }
        return false;
    }


    /**
     * 显示Fragment，不存在时创建并添加
     *
     * @param clazz     类加载
     * @param Tag       标签
     */
    @SuppressWarnings("unchecked")
    public void fragmentShow(Class<? extends Fragment> clazz, String Tag,
                             int container) {
        Fragment tagetFragment = getSupportFragmentManager()
                .findFragmentByTag(Tag);
        try {
            if (tagetFragment == null) {
                // newInstance needs an accessible no-argument constructor. If it fails, the
                // exception is logged and nothing is added.
                tagetFragment = clazz.newInstance();
                fragmentAdd(container, tagetFragment, Tag);
            } else {
                fragmentShow(tagetFragment);
            }
        } catch (IllegalAccessException e) {
            Logger.exception(e);
        } catch (InstantiationException e) {
            Logger.exception(e);
        }
    }

    @Override
    public void onLowMemory() {
        System.gc();
        super.onLowMemory();
    }

    private ProgressDialog mProgressDialog;

    // 显示加载对话框
    @Override
    public final void showProgressDialog(String msg) {
        // The dialog is built once and reused, and later calls only replace the message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    // 关闭加载对话框
    @Override
    public final void dismissProgressDialog() {
        // The isShowing check makes this a no-op when the dialog was never shown or is already
        // closed, so onDestroy can call it unconditionally.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
