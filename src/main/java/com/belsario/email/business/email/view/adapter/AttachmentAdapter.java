/*
 * Shows a RecyclerView grid of attachment file paths in two row kinds: paths ending in jpg, jpeg
 * or png are loaded as images with Glide and show their size, while all others show a type icon
 * from AppUtil, their name and their size. Rows are created through onCreateViewHolder and
 * createItemHolder and filled through onBindViewHolder and bindItem, and both steps choose the
 * layout with getItemViewType. The path list is the only shared state. addItem, addItems and
 * removeItem change it and redraw the whole list, and each row's cancel icon calls removeItem with
 * the position that row was bound at.
 */
package com.belsario.email.business.email.view.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsario.core.util.AppUtil;
import com.belsario.email.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter {

    private Context context;
	/**
	 * File paths, one per row; each is also the Glide load source for picture rows, and getItems
	 * returns this same list by reference.
	 */
	private List<String> paths;
	private static int TYPE_PIC = 1;
	private static int TYPE_FILE = 2;
	
	public AttachmentAdapter(Context context) {

       this.context = context;
       this.paths = new ArrayList<String>();
	}

	@Override
	public int getItemCount() {
		return paths.size();
	}

	@Override
	public int getItemViewType(int position) {
		// A position past the end yields -1, which createItemHolder treats like a file row.
		if (paths.size()-1 < position) {
			return -1;
		}
		
		String fileName = getFileName(position);
		// The match is case-sensitive and needs no dot, so "photo.JPG" becomes a file row while a
		// name ending in "xjpg" becomes a picture row.
		if (fileName.endsWith("jpg")||fileName.endsWith("jpeg")||fileName.endsWith("png")) {
			return TYPE_PIC;
		}
		return TYPE_FILE;
	}

	public  String getFileName(int position){
		File file = new File(paths.get(position));
		return file.getName();
	}
	public void bindItem(AttachmentViewHolder holder,int position) {

		if (getItemViewType(position) == TYPE_PIC) {
			Glide.with(context)
	         .load(paths.get(position))
	         .into(holder.picView);
		
			try{
				// For picture rows the name label shows the formatted size, not the file name; a
				// failure here is only logged and leaves the label as it was.
				holder.picName.setText(formatSize(getFileSize(new File(paths.get(position)))));
			}catch(Exception e){
				e.printStackTrace();
			}
			
			
			// The listener keeps this position until the row is bound again.
			holder.picCancel.setOnClickListener(new PicCancelClickListener(this,position));
		}else{

			String fileName = getFileName(position);
			holder.fileIcon.setBackgroundResource(AppUtil.getFileIcon(context, fileName));

			holder.fileName.setText(fileName);
			
			try{
				holder.fileSize.setText(formatSize(getFileSize(new File(paths.get(position)))));
			}catch(Exception e){
				e.printStackTrace();
			}
			
			holder.fileCancel.setOnClickListener(new FileCancelClickListener(this,position));
		}
	}
	
	
	//基本信息--------------------------------------------------------
	// 取得文件大小·
    private static long getFileSize(File file) throws Exception
    {
        // Returns 0 when the file does not exist; otherwise it returns the count that
        // FileInputStream.available reports for a newly opened stream.
        long size = 0L;
        if(file.exists())
        {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            size = fis.available();
            fis.close();
        }
        return size;
    }
    // 转换文件大小
    private static String formatSize(long size)
    {
        // "#.00" always prints two decimals and drops a leading zero: 512 gives "512.00B", 1536
        // gives 1536/1024 = 1.5 and so "1.50KB", and 0.5 would print ".50".
        java.text.DecimalFormat df = new java.text.DecimalFormat("#.00");
        String fileSize ="0B";
        // A size of zero skips formatting and stays "0B".
        if(size != 0){
        	if(size < 1024)
        	{
        		fileSize = df.format((double) size) + "B";
        	}
        	else if(size < 1048576)
        	{
        		fileSize = df.format((double) size / 1024d) + "KB";
        	}
        	else if(size < 1073741824)
        	{
        		fileSize = df.format((double) size / 1048576d) + "MB";
        	}
        	else
        	{
        		fileSize = df.format((double) size / 1073741824d) + "GB";
        	}
        }
        return fileSize;
    }
    //基本信息--------------------------------------------------------
	public AttachmentViewHolder createItemHolder(ViewGroup parent, int viewType) {
		AttachmentViewHolder holder ;
		if (viewType == TYPE_PIC){
			 View itemView = LayoutInflater.from(context).inflate(R.layout.item_dispaly_pic, parent, false);
			 // Both row kinds are half the screen width wide and a third of it tall, for example
			 // 540 by 360 pixels on a screen 1080 pixels wide.
			 itemView.setLayoutParams(new ViewGroup.LayoutParams(getScreenSize(context).x/2,getScreenSize(context).x/3));
		     holder = new AttachmentViewHolder(itemView);
		}else{
			View itemView = LayoutInflater.from(context).inflate(R.layout.item_dispaly_otherfile, parent, false);
			itemView.setLayoutParams(new ViewGroup.LayoutParams(getScreenSize(context).x/2,getScreenSize(context).x/3));
		     holder = new AttachmentViewHolder(itemView);
		}
       
       return holder;
	}
	
	
	public void addItem(String url){
		paths.add(url);
		// A full refresh rebinds the visible rows, so their cancel listeners get the positions
		// after the change.
		notifyDataSetChanged();
	}
	
	public void removeItem(int position){
		paths.remove(position);
		notifyDataSetChanged();
	}
	
	public void addItems(List<String> list){
		paths.addAll(list);
		notifyDataSetChanged();
		
	}
	
	public List<String> getItems(){
		return paths;
	}
	
	/**
	 * Holds the views from both layouts; findViewById returns null for ids the inflated layout
	 * lacks, so picture rows fill only picView, picName and picCancel, and file rows fill only the
	 * other four.
	 */
	class AttachmentViewHolder extends RecyclerView.ViewHolder{

		ImageView picView;
		TextView picName;
		
		ImageView fileIcon;
		TextView fileName;
		
		ImageView picCancel;
		ImageView fileCancel;
		
		TextView fileSize;
		
		public AttachmentViewHolder(View itemView) {
			super(itemView);
			
			picView=(ImageView) itemView.findViewById(R.id.iv_dispaly_pic);
			picName=(TextView) itemView.findViewById(R.id.tv_dispaly_pic);
			picCancel=(ImageView) itemView.findViewById(R.id.iv_dispaly_cancel_pic);
			
			fileIcon=(ImageView) itemView.findViewById(R.id.iv_display_file);
			fileName=(TextView) itemView.findViewById(R.id.tv_display_file);
			fileCancel=(ImageView) itemView.findViewById(R.id.iv_dispaly_cancel);
			fileSize=(TextView) itemView.findViewById(R.id.tv_dispaly_file_size);
			
		}
		
	}
	
	/**
	 * Reads the display width and height in pixels from the context's current DisplayMetrics.
	 */
	public static Point getScreenSize(Context context) {  
        DisplayMetrics dm = context.getResources().getDisplayMetrics();  
        int width = dm.widthPixels;  
        int height = dm.heightPixels;  
  
        return new Point(width, height);  
    }

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
        bindItem((AttachmentViewHolder)holder,position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
		return createItemHolder(parent,viewType);
	}  


}
