/*
 * Activity shown as a dialog that lists the strings in Data as tappable rows, separated by divider
 * lines. It is sized to the portrait screen width and closes with a shrink animation. Data and
 * Position are filled before the layout is set, and refreshItems runs once parentLayout is bound.
 */
package com.cynedor.facepass.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKTextView;
import com.cynedor.facepass.R;

import java.util.ArrayList;

public class FPSelectDialog extends FPBaseActivity{

	LinearLayout parentLayout;
	
	//传入的选项
	ArrayList<String> Data=new ArrayList<String>();
	
	//传入的位置
	int Position=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// A non-null saved state means the activity is being recreated, and it is closed rather
		// than rebuilt.
		if(savedInstanceState!=null)
		{
			this.finish();
		}
		
		//设置窗口大小
		WindowManager.LayoutParams wparams=this.getWindow().getAttributes();
		// Width comes from JKSystem.GetScreenOrientation(ORIENTATION_PORTRAIT).x.
		wparams.width=JKSystem.GetScreenOrientation(Configuration.ORIENTATION_PORTRAIT).x;
		this.getWindow().setAttributes(wparams);
		
		//设置点击外部消失
		this.setFinishOnTouchOutside(true);
	}
	
	@Override
	public void finish()
	{
		// Every close, including the touch-outside dismissal, goes through this animated finish.
		super.finishWithAnimation(R.anim.null_enter_200, R.anim.scalesmall_exit_200);
	}
	
	//加载选项列表
	void refreshItems()
	{
		for (int i = 0; i < Data.size(); i++)
		{
			// A divider precedes every row except the first, so n items produce n-1 lines. An
			// empty Data adds nothing.
			if(i!=0)
			{
				View line=getLayoutInflater().inflate(R.layout.facepass_lineholder, null);
				parentLayout.addView(line);
			}
			
			View holder=getLayoutInflater().inflate(R.layout.facepass_selectholder, null);
			
			//设置名称
			JKTextView name=(JKTextView)holder.findViewById(R.id.jktvName);
			name.setText(Data.get(i));
			
			//设置点击事件
			holder.setOnClickListener(new SelectDialogItemClickListener(this, i));
			
			parentLayout.addView(holder);
		}
	}
}
