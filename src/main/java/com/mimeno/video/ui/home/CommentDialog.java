/*
 * Bottom DialogFragment for typing a comment. It shows a hint in the input field and, on send,
 * passes the trimmed text to SendListener and closes. The hint is also stored in the arguments
 * Bundle so it survives the system recreating the fragment through the no-argument constructor.
 * The listener lives only in a field and is null after such a recreation. onStart pins the window
 * to the bottom at full width and asks for the soft keyboard.
 */
package com.mimeno.video.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mimeno.video.R;

/**
 * 评论输入弹框
 */
public class CommentDialog extends DialogFragment {
    private String hintText;
    private SendListener sendListener;
    private EditText etComment;
    private TextView tvSend;

    //系统重建时使用
    public CommentDialog() {
    }

    public CommentDialog(String hintText, SendListener sendListener) {
        this.hintText = hintText;
        this.sendListener = sendListener;
        Bundle bundle = new Bundle();
        bundle.putString("hint", hintText);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it runs here in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        // hintText is null only when the fragment came from the empty constructor, and then it is
        // read back from the "hint" argument.
        if (hintText == null && getArguments() != null) {
            hintText = getArguments().getString("hint");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        etComment = view.findViewById(R.id.et_comment);
        tvSend = view.findViewById(R.id.tv_send);
        etComment.setHint(hintText);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etComment.getText().toString().trim();
                // Because the text is trimmed, whitespace-only input counts as empty; the toast
                // shows and the dialog stays open.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                //重建后没有监听，不发送
                if (sendListener != null) {
                    sendListener.sendComment(text);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 底部全宽显示，并弹出软键盘
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // Focus goes to the input field so that the keyboard requested through
        // SOFT_INPUT_STATE_VISIBLE types into it.
        etComment.requestFocus();
    }

    public interface SendListener {
        void sendComment(String text);
    }
}
