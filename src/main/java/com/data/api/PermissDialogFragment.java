/*
 * Shows the stored protocol pages one at a time, with previous and next buttons and a page
 * counter; back presses and outside touches cannot dismiss it. Agreeing stores protocol flag 1,
 * which BulletinNets keeps even when the server still asks for the protocol. Refusing closes the
 * dialog and finishes the hosting activity.
 */
package com.data.api;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selvevik.game.api.util.PreferencesUtils;
import com.solravik.MH.tc.R;

import java.util.ArrayList;

/**
 * 用户协议对话框: 分页显示协议, 同意后记下协议标志 1, 拒绝则关闭当前界面
 */
public class PermissDialogFragment extends DialogFragment implements View.OnClickListener {
	private ArrayList<String> pages;
	/**
	 * Zero-based index of the page on screen; it changes only inside showPage.
	 */
	private int pageIndex;
	private TextView tvContent;
	private TextView tvPageNum;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setCancelable(false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.galrara_pemiss_main, container, false);
		// Pages come from the store that BulletinNets fills; before any answer the list is empty.
		pages = PageUrlConfigManager.getContentDatas(getActivity());
		((TextView) view.findViewById(R.id.tvPermissTitle)).setText(R.string.user_permiss);
		tvContent = (TextView) view.findViewById(R.id.tvPermissContent);
		tvPageNum = (TextView) view.findViewById(R.id.tvPageNum);
		view.findViewById(R.id.imgPreious).setOnClickListener(this);
		view.findViewById(R.id.imgNext).setOnClickListener(this);
		view.findViewById(R.id.btnAgree).setOnClickListener(this);
		view.findViewById(R.id.btnRefuse).setOnClickListener(this);
		showPage(0);
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imgPreious) {
			showPage(pageIndex - 1);
		} else if (id == R.id.imgNext) {
			showPage(pageIndex + 1);
		} else if (id == R.id.btnAgree) {
			PreferencesUtils.saveIntFlag(getActivity(), PreferencesUtils.LH_PROTOCOL_FLAG, 1);
			dismiss();
		} else if (id == R.id.btnRefuse) {
			Activity activity = getActivity();
			dismiss();
			activity.finish();
		}
	}

	private void showPage(int index) {
		// Out-of-range requests are ignored, so previous on the first page and next on the last do
		// nothing. With no pages, nothing is shown and the counter keeps its laid-out text.
		if (index < 0 || index >= pages.size()) {
			return;
		}
		pageIndex = index;
		tvContent.setText(pages.get(index));
		// The counter is one-based: index 0 of 3 pages shows 1/3.
		tvPageNum.setText((index + 1) + "/" + pages.size());
	}
}
