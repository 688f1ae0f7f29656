/*
 * Lists QR code entries and shows the selected entry's QR image in a dialog. The activity and its
 * adapter share one ArrayList. Each fetch, started on every resume, replaces that list's contents
 * in place and notifies the adapter. A tap looks up the entry at the tapped position and loads its
 * image identifier with Glide.
 */
package com.belsario.business.weixin.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsario.R;
import com.belsario.business.weixin.controller.WeixinFun;
import com.belsario.business.weixin.qrcode.QrCodeInfo;

import java.util.ArrayList;

public class ListWeixin extends WeixinFun {

    private WeixinAdapter adapter;
    /**
     * Package-private so that ItemClickListener can read entries by position; it must remain the
     * same object that was given to the adapter.
     */
    ArrayList<QrCodeInfo> qrCodes;
    ImageView qrImageView;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixin_list);
        // Created before the adapter so that both hold the same list object.
        qrCodes = new ArrayList<QrCodeInfo>();
        adapter = new WeixinAdapter(qrCodes);
        listView = (ListView) findViewById(R.id.weixin_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list each time the screen returns to
        // the foreground.
        requestQrCodes();
    }

    public void wx_back(View view) {
        finish();
    }

    @Override
    protected void showQrCodes(ArrayList<QrCodeInfo> qrCodes) {
        super.showQrCodes(qrCodes);
        // Cleared and refilled in place rather than reassigned, because the adapter keeps its own
        // reference to this list.
        this.qrCodes.clear();
        this.qrCodes.addAll(qrCodes);
        adapter.notifyDataSetChanged();
    }

    void showQrDialog(final String qrCodeUrl) {
        View view = LayoutInflater.from(this).inflate(R.layout.qrcode_dialog, null);
        qrImageView = (ImageView) view.findViewById(R.id.QR_code);
        view.setLayoutParams(new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        final Dialog dialog = new Dialog(this);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // A window feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The identifier string is the Glide load source, so it must be something Glide can
        // resolve, such as a URL.
        Glide.with(this).load(qrCodeUrl).into(qrImageView);
        dialog.show();
    }

    class WeixinAdapter extends BaseAdapter {

        /**
         * The same list object as the activity's qrCodes, so changes made by showQrCodes appear
         * here.
         */
        private ArrayList<QrCodeInfo> qrCodes;

        public WeixinAdapter(ArrayList<QrCodeInfo> qrCodes) {
            this.qrCodes = qrCodes;
        }

        @Override
        public int getCount() {
            return qrCodes.size();
        }

        @Override
        public Object getItem(int position) {
            return qrCodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final QrCodeInfo qrCode = qrCodes.get(position);
            ViewHolder holder = null;
            // A row is inflated only when no recycled view is offered. Its child views are cached
            // in a ViewHolder tag so that recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ListWeixin.this).inflate(R.layout.weixin_item, null);
                holder.header = (ImageView) convertView.findViewById(R.id.imgv_weixin_header);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.hostUnit = (TextView) convertView.findViewById(R.id.tv_host_unit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(qrCode.getCodename());
            holder.hostUnit.setText(qrCode.getIntroduction());
            // Runs on every bind, recycled rows included, so the header always shows the current
            // entry's logo.
            Glide.with(ListWeixin.this).load(qrCode.getLogoUrl()).into(holder.header);
            return convertView;
        }

        class ViewHolder {
            ImageView header;
            TextView name;
            TextView hostUnit;
        }

    }

}
