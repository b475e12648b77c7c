/*
 * Renders a shop payment prompt in chat with a title and a pay button. setMessage remembers a type
 * "20" message and shows its ShopPay text. A later click on the button reads the remembered
 * message and opens its jump URL in a web view through AppNavigator, so clicks do nothing until
 * setMessage has run.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.InnerMessage;

public class MsgShopPayView extends FrameLayout implements View.OnClickListener {
  private TextView titleText;
  private Button payButton;
  /**
   * Set only by setMessage for type "20" messages and null until then.
   */
  private InnerMessage message;

  public MsgShopPayView(@NonNull Context context) {
    super(context);
    init();
  }

  private void init() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_shop_pay,this);
    payButton = v.findViewById(R.id.btn_pay);
    titleText = v.findViewById(R.id.tv_title);
    // The view itself handles clicks, and the pay button is the only view it is registered on.
    payButton.setOnClickListener(this);

  }

  @Override
  public void onClick(View v) {
    // Does nothing before a type "20" message is set, or when the body is not a ShopPay or its pay
    // map is null.
    if (message != null ){
      Object msgBody = message.getBody();
      if (msgBody instanceof InnerMessage.ShopPay) {
        InnerMessage.ShopPay body = (InnerMessage.ShopPay) msgBody;
        if (body.getPayMap() != null) {
          // The three trailing arguments are passed as empty strings.
          AppNavigator.go2JsWebView(getContext(), body.getPayMap().getJumpUrl(),"","","");
        }
      }
    }
  }

  public void setMessage(InnerMessage message) {
    if ("20".equals(message.getType())) {
      // The message is stored before the body check, so a type "20" message with a non-ShopPay
      // body is kept but leaves the title unchanged.
      this.message = message;
      Object msgBody = message.getBody();
      if (msgBody instanceof InnerMessage.ShopPay) {
        InnerMessage.ShopPay body = (InnerMessage.ShopPay) msgBody;
        titleText.setText(body.getText());
      }
    }
  }


  public MsgShopPayView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MsgShopPayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public MsgShopPayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }
}
