/*
 * Tracks whether the soft keyboard is open by watching the host activity's window layout, and it
 * holds an inflated layout with an edit field that is listened to for text changes. setActivity
 * has to come before getWindow_2, because getWindow_2 registers the global layout listener on the
 * activity's decor view and does nothing while no activity is set. On each layout pass the inner
 * listener compares the visible frame with the decor view's height. It updates
 * mIsSoftKeyBoardShowing and then calls the show, update or close helpers on
 * mSoftKeyboardTopPopupWindow.
 */
package com.mimeno.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.mimeno.video.R;

public class SoftKeyView extends View implements TextWatcher {
    private Context mcontext;
    private EditText editText;
    /**
     * This carries the state from one layout pass to the next, so the popup is only closed when
     * the keyboard goes from shown to hidden.
     */
    private boolean mIsSoftKeyBoardShowing = false;
    private PopupWindow mSoftKeyboardTopPopupWindow;
    private View mview;
    private Activity mactivity;

    public SoftKeyView(Context context) {
        super(context);
        mcontext = context;
        initViews(context);
    }

    public SoftKeyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initViews(context);
    }

    public SoftKeyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // The parent is null, so mview is not added to any view hierarchy, and the edit field is
        // reached only through mview.
        mview = getLayoutInflater().inflate(R.layout.layout_softkey_view, null);
        editText = mview.findViewById(R.id.edit_view);
        // This view receives all text changes, but all three TextWatcher callbacks are empty.
        editText.addTextChangedListener(this);
    }

    /**
     * It returns this so calls can be chained, for example setActivity(a).getWindow_2().
     */
    public SoftKeyView setActivity(Activity activity) {
        this.mactivity = activity;
        return this;
    }

    /**
     * Each call registers a new listener instance, so calling it twice runs the keyboard check
     * twice per layout pass.
     */
    public void getWindow_2() {
        if (mactivity != null)
            mactivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
    }

    /**
     * Every constructor sets mcontext before initViews runs, and this method relies on that.
     */
    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mcontext);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // r receives the part of the window that is still visible.
            mactivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // mview is never attached, so the window's own view gives the height and width.
            View decorView = mactivity.getWindow().getDecorView();

            // The keyboard counts as shown when the difference exceeds a fifth of the window's height.
            // For example, with a height of 1920 and r.bottom of 1000 the difference is 920, which
            // is above 384. Math.abs lets a negative difference count too.
            final int heightDiff = decorView.getHeight() - r.bottom;
            // The old state is kept before it is overwritten, so the else branch can tell that the
            // keyboard has just closed.
            boolean wasOpened = mIsSoftKeyBoardShowing;
            if (Math.abs(heightDiff) > decorView.getHeight() / 5) {
                mIsSoftKeyBoardShowing = true;

                int keyboardHeight = heightDiff;
                // x is half the window width and y is the height difference; a width of 1080 with
                // the difference of 920 from the example above gives (540, 920).
                showKeyboardTopPopupWindow(decorView.getWidth() / 2, keyboardHeight);

            } else {
                // The popup is closed only on the change from shown to hidden, not on every layout
                // pass without a keyboard.
                if (wasOpened) {
                    closePopupWindow();
                }
                mIsSoftKeyBoardShowing = false;
            }

        }

        private void showKeyboardTopPopupWindow(int x, int y) {
            // If the popup is already showing, it is only moved, so repeated layout passes do not
            // stack new windows.
            if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
                updateKeyboardTopPopupWindow(x, y);
                return;
            }
            // Otherwise the top tool layout is inflated with no parent.
            getLayoutInflater().inflate(R.layout.soft_keyboard_top_tool_view, null);
        }

        private void updateKeyboardTopPopupWindow(int x, int y) {
            if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
                // The current width and height are passed back unchanged, so only the position
                // changes.
                mSoftKeyboardTopPopupWindow.update(x, y, mSoftKeyboardTopPopupWindow.getWidth(), mSoftKeyboardTopPopupWindow.getHeight());
            }
        }

        private void closePopupWindow() {
            if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
                mSoftKeyboardTopPopupWindow.dismiss();
                // The field is cleared after dismissing, so later null checks treat the popup as
                // gone.
                mSoftKeyboardTopPopupWindow = null;
            }
        }
    }

}
