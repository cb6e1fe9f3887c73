/*
 * Drives view setup by reflection: it reads the FullScreen, Header and Layout annotations on an
 * Activity or Fragment subclass to set window flags, window features and the content layout. It
 * then fills each field marked FindById with the view found under that id. The Activity path calls
 * setContentView itself, while the Fragment path inflates the layout and returns the view for
 * onCreateView to return. Only fields declared on the concrete class are scanned, so fields
 * inherited from a superclass are not filled.
 */
package com.dev.core.annotation;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.dev.core.log.Logger;

import java.lang.reflect.Field;

/**
 *
 *          注释Util
 */
@SuppressWarnings("rawtypes")
public class AnnotationUtils {

    /**
     * Activity 注释调用
     */
    public static void initViews(Activity mActivity) {
        Class<? extends Activity> clazz = mActivity.getClass();
        // 获得全屏注释
        FullScreen fullScreen = clazz.getAnnotation(FullScreen.class);
        // Window flags and window features are requested before setContentView, because
        // requestWindowFeature fails once content has been set. The custom title layout is set
        // after it, since a window ignores setFeatureInt until its content is set.
        if (fullScreen != null) {
            mActivity.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                    LayoutParams.FLAG_FULLSCREEN);
        }
        // 获得顶部注释
        Header header = clazz.getAnnotation(Header.class);
        if (header != null) {
            // NOTITLE wins over any headerRes. A Header whose type is TITLE or OVERLAY and whose
            // headerRes is 0 requests no feature, so the window keeps the system title.
            if (header.type() == TitleType.NOTITLE) {
                if (mActivity instanceof Activity)
                    mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            } else if (header.headerRes() != 0) {
                if (mActivity instanceof Activity) {
                    mActivity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                }
            }
        }
        // 内容
        Layout layout = clazz.getAnnotation(Layout.class);
        if (layout != null) {
            mActivity.setContentView(layout.value());
        }
        // This repeats the condition used for the custom-title request above, so setFeatureInt
        // runs only when FEATURE_CUSTOM_TITLE was actually requested.
        if (header != null && header.type() != TitleType.NOTITLE && header.headerRes() != 0) {
            mActivity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, header.headerRes());
        }

        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            // 获得ID
            FindById findById = field.getAnnotation(FindById.class);
            if (findById != null) {
                int id = findById.value();
                try {
                    field.setAccessible(true);
                    // findViewById returns null for an id that is not in the current content, and
                    // the field then quietly becomes null. A view whose type does not fit the
                    // field throws, the exception is logged, and the field keeps its old value.
                    field.set(mActivity, mActivity.findViewById(id));

                    field.setAccessible(false);

                } catch (Exception e) {
                    Logger.exception(e);
                }

            }

        }
    }

    /**
     * Fragment 注释调用
     *
     * @return View
     */
    public static View initViews(Fragment fragment, LayoutInflater inflater,
                                 ViewGroup container) {
        View contentView = null;
        Class<? extends Fragment> clazz = fragment.getClass();
        // 内容获得
        Layout layout = clazz.getAnnotation(Layout.class);
        if (layout != null) {
            // attachToRoot is false because the fragment framework attaches the returned view
            // itself. Without a Layout annotation, contentView stays null, no fields are bound and
            // null is returned.
            contentView = inflater.inflate(layout.value(), container, false);
        }
        if (contentView != null) {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                // 获得ID 注释
                FindById findById = field.getAnnotation(FindById.class);
                if (findById != null) {
                    int id = findById.value();
                    try {
                        field.setAccessible(true);
                        field.set(fragment, contentView.findViewById(id));
                        field.setAccessible(false);
                    } catch (Exception e) {
                        Logger.exception(e);
                    }
                }
            }
        }
        return contentView;
    }


}
