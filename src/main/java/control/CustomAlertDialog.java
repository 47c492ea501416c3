/*
 * Builds a dialog from the alert_dialog layout, which the constructor inflates. Callers set the
 * title, message, custom content and ok and cancel buttons on that view, then call show. The
 * button setters record flags that show reads. It hides any unset button, gives the remaining one
 * the green style, and hides the whole button row when neither is set, before installing the view
 * as content. Calling setCustomView sets contentSet instead, and show then returns right after
 * super.show without touching the buttons or installing the alert layout, so the custom view stays
 * the content.
 */
package control;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import commons.CommonConstants;
import commons.CommonUtils;
import xlk.hotel.helper.beijing.biz.R;

/**
 * 自定义样式的提示对话框。
 * 
 * 
 */
public final class CustomAlertDialog extends Dialog {

	/** 设置内容是否已经被设置. */
	private boolean contentSet;
	private int counter = 0;
	/** 让对话框有一个上下文概念. */
	private Context context;
	/** 取消按钮是否被设置了. */
	private int cancelButtonSet;
	/** 显示确定的按钮是否被设置了. */
	private int okButtonSet;
	/** 显示信息内容. */
	private View view;
	private String[] buttonLabels = null;
	private int[] buttonIds = null;
	private int selectedIndex = -1;

	/**
	 * 构造方法.
	 * 
	 * @param context
	 *            上下文
	 */
	public CustomAlertDialog(final Context context) {
		super(context, R.style.dialog);
		this.context = context;
		view = null;
		okButtonSet = 0;
		cancelButtonSet = 0;
		contentSet = false;
		view = View.inflate(this.context, R.layout.alert_dialog, null);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.findViewById(R.id.dialog_view).getLayoutParams();
		// The dialog is the screen width less 30 dip on each side. For example, if dipToPx gives 60
		// for 30.0F and the screen width is 720, the width is 720 - 120 = 600.
		int padding = (int) CommonUtils.dipToPx(this.context, 30.0F);
		params.width = CommonConstants.screenWidth - padding * 2;
		// On wide screens this replaces the width above with half the screen width, so 1280 gives
		// 640.
		if (CommonUtils.isWideScreen()) {
			params.width = CommonConstants.screenWidth / 2;
		}
	}
	
	/**
	 * Gives a button white text and a green or gray selector background; show and setButtonStyle
	 * use it to mark which button is emphasised.
	 */
	private void styleButton(Button button, boolean isGreen) {
		button.setTextColor(context.getResources().getColor(R.color.text_white));
		if (isGreen) {
			button.setBackgroundResource(R.drawable.btn_green_selector);
		} else {
			button.setBackgroundResource(R.drawable.btn_gray_selector);
		}
	}

	/** 获取视图. */
	public View getView() {
		return view;
	}

	/**
	 * 设置消息内容.
	 * 
	 * @param messageId 消息的资源id
	 */
	public void setMessage(int messageId) {
		TextView textView;
		textView = (TextView) view.findViewById(R.id.message);
		textView.setText(messageId);
	}

	/**
	 * 设置自定义view
	 */
	public void setCustomView(View view) {
		contentSet = true;
		
		// The content width is the display width less the view_page_space dimension on both sides,
		// so a width of 720 with a 24 px space gives 672; the height wraps the content.
		Display display = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		int width = display.getWidth();
		int margin = (int) context.getResources().getDimension(R.dimen.view_page_space);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width - margin * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		setContentView(view, params);
	}
	
	/**
	 * Uses the caller's layout params as given, and still marks content as set so that show leaves
	 * the content alone.
	 */
	public void setCustomView(View view, LinearLayout.LayoutParams params) {
		contentSet = true;
		setContentView(view, params);
	}

	/**
	 * 设置消息内容.
	 * 
	 * @param message消息的字符串
	 */
	public void setMessage(String message) {
		TextView textView;
		textView = (TextView) view.findViewById(R.id.message);
		textView.setText(message);
	}

	/**
	 * 设置OK按钮并显示。
	 * 
	 * @param listener按钮的监听器
	 */
	public void setOkButton(String text, android.view.View.OnClickListener listener) {
		// 如果文字为空，则保留按钮原有的文字。
		if (text != null) {
			Button okButton = (Button) view.findViewById(R.id.button_ok);
			okButton.setText(text);
		}
		Button okButton = (Button) view.findViewById(R.id.button_ok);
		okButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(listener);
		// This flag keeps the ok button visible when show runs.
		okButtonSet = 1;
	}
	
	/**
	 * A value of 1 makes ok green and cancel gray, 2 does the reverse, and any other value changes
	 * nothing.
	 */
	public void setButtonStyle(int okOrCancel) {
		Button okButton = (Button) view.findViewById(R.id.button_ok);
		Button cancelButton = (Button) view.findViewById(R.id.button_cancel);
		if (okOrCancel == 1) {
			styleButton(okButton, true);
			styleButton(cancelButton, false);
		} else if (okOrCancel == 2) {
			styleButton(okButton, false);
			styleButton(cancelButton, true);
		}
	}
	
	/**
	 * 设置自定义内容
	 * 
	 * @param customView
	 */
	public void setCustomContent(View customView) {
		// Replaces anything already in the my_custom container with the given view, which fills
		// it, centered, with 20 dip side margins, a 10 dip top margin and no bottom margin.
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.my_custom);
		layout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		int padding = (int) CommonUtils.dipToPx(context, 10.0F);
		params.gravity = Gravity.CENTER;
		params.setMargins(padding * 2, padding, padding * 2, 0);
		layout.addView(customView, params);
	}
	
	/**
	 * 设置对话框标题
	 * 
	 * @param title String
	 */
	public void setTitleText(String title){
		TextView textView = (TextView) view.findViewById(R.id.alertTitle);
		textView.setText(title);
	}

	/**
	 * 设置取消按钮。
	 * 
	 * @param listener按钮的监听器
	 */
	public void setCancelButton(String text, android.view.View.OnClickListener listener) {
		// 如果文字为空，则保留按钮原有的文字。
		if (text != null) {
			Button cancelButton = (Button)view.findViewById(R.id.button_cancel);
			cancelButton.setText(text);
		}
		Button cancelButton;
		cancelButton =  (Button)view.findViewById(R.id.button_cancel);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(listener);
		cancelButtonSet = 1;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only when the dialog body spans the full screen width does the title area get
		// view_page_space padding on every side; narrower dialogs keep the layout's padding.
		if (hasFocus) {
			LinearLayout dialogLayout = (LinearLayout)view.findViewById(R.id.dialog_view);
			if (dialogLayout.getWidth() == CommonConstants.screenWidth) {
				LinearLayout titleLayout = (LinearLayout)view.findViewById(R.id.frag_title);
				int margin = (int) context.getResources().getDimension(R.dimen.view_page_space);
				titleLayout.setPadding(margin, margin, margin, margin);
			}
		}
	}

	@Override
	public void setContentView(final int layoutResId) {
		super.setContentView(layoutResId);
	}

	/**
	 * Writes into the layout's own title text view rather than the window title.
	 */
	@Override
	public void setTitle(final int titleId) {
		TextView textView = (TextView) view.findViewById(R.id.alertTitle);
		textView.setText(titleId);
	}

	@Override
	public void show() {
		super.show();
		Button okButton = (Button) view.findViewById(R.id.button_ok);
		Button cancelButton = (Button) view.findViewById(R.id.button_cancel);
		// With custom content set, the alert layout is never installed, so its buttons are left
		// untouched.
		if (contentSet) {
			return;
		}
		// With only cancel set, ok is hidden and cancel turns green; the next check does the
		// reverse when only ok is set.
		if (okButtonSet == 0) {
			okButton.setVisibility(View.GONE);
			styleButton(cancelButton, true);
		}
		if (cancelButtonSet == 0) {
			cancelButton.setVisibility(View.GONE);
			styleButton(okButton, true);
		}
		// With neither button set, both are already hidden above, and the whole button panel is
		// removed as well.
		if (okButtonSet + cancelButtonSet == 0) {
			view.findViewById(R.id.buttonPanel).setVisibility(View.GONE);
		}
		// The alert layout becomes the dialog's content here, after super.show, on every show call
		// that has no custom content.
		setContentView(view);
	}

}
