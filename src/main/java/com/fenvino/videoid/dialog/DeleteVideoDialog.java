/*
 * Keeps a confirm dialog with a sure button, a cancel button and a message, built from a layout
 * inflated once in the constructor. Callers set texts, the one-button flag and the listener, then
 * call show(). show() copies the stored texts into the views, and opens the dialog only when the
 * owning Activity is found and not finishing. Each button first notifies the listener and then
 * dismisses the dialog.
 */
package com.fenvino.videoid.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvino.videoid.R;

import me.fenvino.android.utils.LogUtils;

public class DeleteVideoDialog
{
    private TextView contentView;
    private Button sureButton;
    private Button cancleButton;

    /**
     * Set in the constructor. It is cleared only by release(), and only while the dialog is
     * showing; after that, show, isShowing and dismisss do nothing.
     */
    private Dialog dialog = null;
    private View dialogView = null;

    /**
     * These texts are only stored here and reach the views in setText() during show(). A null or
     * empty value keeps whatever the layout itself defines.
     */
    private String sureText, cancleText;//文字
    private String contentText;
    private boolean oneButton;
    private DeleteDialogListener clickListener;


    public DeleteVideoDialog(Context context)
    {       //初始化布局
        LayoutInflater inflater = LayoutInflater.from(
                context);
        dialog = new Dialog(context, R.style.loadingDialog);
        // With both flags off, neither an outside touch nor the back key closes the dialog, so
        // only the two buttons can close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The layout is inflated with no parent because the dialog gives it its window.
        dialogView = inflater.inflate(
                R.layout.mylvid_dialog_video_delete, null);

        dialog.setContentView(dialogView);
        initView();
    }


    private void initView()
    {
        sureButton = dialogView.findViewById(R.id.btn_sure);
        cancleButton = dialogView.findViewById(R.id.btn_cancle);
        contentView = dialogView.findViewById(R.id.content);
        // The listener is told first and the dialog is closed after it, so onSure still gets this
        // instance while it is open. If no listener is set, a click only dismisses the dialog.
        sureButton.setOnClickListener(view ->
        {
            if (clickListener != null)
            {
                clickListener.onSure(view, this);
            }
            dismisss();

        });

        cancleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (clickListener != null)
                {
                    clickListener.onCancle(view);

                }
                dismisss();
            }
        });

    }


    /**
     * Decides whether the dialog may be shown. It returns false when there is no dialog, when
     * unwrapping ends at null, or when the Activity is finishing. A context that is not an
     * Activity returns true.
     */
    private boolean isActivityRun()
    {

        if (dialog != null)
        {
            Context context = dialog.getContext();
            // Dialog contexts are usually wrappers, such as a theme wrapper around an Activity.
            // The loop peels off base contexts until it reaches an Activity or a context that is
            // not a wrapper.
            while (context instanceof ContextWrapper && !(context instanceof Activity))
            {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == null)
            {
                return false;
            }
            if (context instanceof Activity)
            {
                if (!((Activity) context).isFinishing())
                {
                    LogUtils.e("isActivityRun =true");

                    return true;
                } else
                {
                    LogUtils.e("isActivityRun =false");
                    return false;
                }

            }
            // Nothing in the chain is an Activity, so no finishing state can be checked, and
            // showing is still allowed.
            LogUtils.e("isActivityRun no activity =false");
            return true;
        } else
        {
            return false;
        }
    }

    private void setText()
    {
        if (!TextUtils.isEmpty(sureText))
        {
            sureButton.setText(sureText);
        }
        if (!TextUtils.isEmpty(cancleText))
        {
            cancleButton.setText(cancleText);
        }
        if (!TextUtils.isEmpty(contentText))
        {
            contentView.setText(contentText);
        }
        // This only hides the cancel button; nothing here makes it visible again. Calling
        // setOneButton(false) after a show with true leaves the button hidden.
        if (oneButton)
        {
            cancleButton.setVisibility(View.GONE);
        }
    }


    public void dismisss()
    {
        if (dialog != null)
        {
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }

    public Dialog getDialog()
    {
        return dialog;
    }


    public boolean isShowing()
    {
        if (dialog != null)
        {
            return dialog.isShowing();
        } else
        {
            return false;
        }
    }

    /**
     * 释放
     */
    public void release()
    {
        // Dismisses the dialog and drops the reference only if it is showing; a hidden dialog is
        // kept.
        if (dialog != null)
        {
            if (dialog.isShowing())
            {
                dialog.dismiss();
                dialog = null;
            }
        }
    }


    public DeleteVideoDialog setCancleStr(String cancleStr)
    {
        this.cancleText = cancleStr;
        return this;
    }

    public DeleteVideoDialog setContentStr(String contentStr)
    {
        this.contentText = contentStr;
        return this;
    }


    public void setOnClickListener(DeleteDialogListener clickListener)
    {
        this.clickListener = clickListener;
    }


    public DeleteVideoDialog setOneButton(boolean oneButton)
    {
        this.oneButton = oneButton;
        return this;
    }

    public DeleteVideoDialog setSureStr(String sureStr)
    {
        this.sureText = sureStr;
        return this;
    }

    public void show()
    {

        // Texts are applied even when the dialog is not shown afterwards, so the views always
        // reflect the latest setters.
        setText();
        if (dialog != null)
        {
            if (!dialog.isShowing())
            {
                if (isActivityRun())
                {
                    dialog.show();
                }
            }
        }

    }




    /**
     * Sure receives the dialog instance and cancel does not. Both are called before the dialog is
     * dismissed.
     */
    public interface DeleteDialogListener
    {

        void onCancle(View view);

        void onSure(View view, DeleteVideoDialog commentDialog);

    }


}
