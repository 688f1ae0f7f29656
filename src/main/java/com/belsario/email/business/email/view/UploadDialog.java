package com.belsario.email.business.email.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belsario.email.R;
import com.belsario.email.business.email.view.adapter.PicPickerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加附件：最近的照片（可多选），相册、拍照、本地文件；结果交给页面
 * （相册 requestCode 11，拍照 12，文件 13，由页面的 onActivityResult 处理）
 */
public class UploadDialog extends DialogFragment implements View.OnClickListener, PicPickerAdapter.SelectionListener {

	/** 页面接收所选的图片 */
	public interface UploadDialogListener {
		void addAttachments(List<String> paths);
	}

	public String photoName = "";
	private Activity page;
	private PicPickerAdapter picAdapter;
	private View fileSelect, picSelect;

	public UploadDialog() {
	}

	public UploadDialog(Activity page) {
		this.page = page;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (page == null) {
			page = activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_email_file_choice, container, false);
		RecyclerView recycler = (RecyclerView) view.findViewById(R.id.dailog_email_file_recycler);
		recycler.setLayoutManager(new LinearLayoutManager(page, LinearLayoutManager.HORIZONTAL, false));
		picAdapter = new PicPickerAdapter(page);
		picAdapter.setListener(this);
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		if (camera.isDirectory() && camera.list() != null) {
			picAdapter.setDirectory(camera);
		}
		recycler.setAdapter(picAdapter);
		fileSelect = view.findViewById(R.id.ll_file_select);
		picSelect = view.findViewById(R.id.ll_pic_select);
		for (int id : new int[] { R.id.tv_photo_album, R.id.tv_take_photo, R.id.tv_local_file, R.id.tv_pic_pick, R.id.tv_pic_cancel }) {
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_photo_album) {
			page.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 11);
		} else if (id == R.id.tv_take_photo) {
			photoName = String.valueOf(System.currentTimeMillis());
			File photo = new File(Environment.getExternalStorageDirectory() + "/DCIM/" + "P" + photoName + ".jpg");
			page.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)), 12);
		} else if (id == R.id.tv_local_file) {
			page.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), 13);
		} else if (id == R.id.tv_pic_pick) {
			((UploadDialogListener) page).addAttachments(new ArrayList<String>(picAdapter.getSelected()));
		}
		picAdapter.clearSelected();
		dismiss();
	}

	@Override
	public void onFirstSelected() {
		fileSelect.setVisibility(View.GONE);
		picSelect.setVisibility(View.VISIBLE);
	}

	@Override
	public void onMaxReached() {
		Toast.makeText(page, "您最多只能选择4个文件哦！", Toast.LENGTH_SHORT).show();
	}
}
