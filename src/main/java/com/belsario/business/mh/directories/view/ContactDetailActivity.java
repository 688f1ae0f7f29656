/*
 * Shows one contact's details and sends follow, save and refresh actions through a handler. When
 * the "is" extra is true, onCreate shows only the name and avatar at once and leaves the other
 * rows to onContactLoaded. Otherwise it reads every field from the extras and fills all rows
 * immediately. Each show method hides its row when the value is empty; otherwise it sets the key
 * and value texts and tags a clickable view for the shared click listener. Action-sheet choices 1
 * to 3 are turned into handler messages, some of them delayed by 500 ms.
 */
package com.belsario.business.mh.directories.view;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.directories.controller.ContactRepository;
import com.belsario.business.mh.directories.controller.DirectoriesFun;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.core.util.SingleClickListener;
import com.belsario.core.view.ActionSheetDialog;
import com.belsario.core.view.textdrawable.ColorGenerator;
import com.belsario.core.view.textdrawable.TextDrawable;

public class ContactDetailActivity extends DirectoriesFun implements
        ActionSheetDialog.OnSheetItemClickListener {
    private TextView moreButton;
    ImageView followIcon;
    private ColorGenerator colorGenerator;
    //数据库中的id，读取图像时使用
    int contactId = -1;
    /**
     * 0 means no photo; loadAvatar loads an image only when this is non-zero and contactId is not
     * -1.
     */
    long photoId = 0l;
    private boolean fromContacts;
    /**
     * followLabel starts as the add-follow string; onClick compares it with the add and cancel
     * strings to choose which message to send.
     */
    String contactName, email, phone, followLabel;
    //短号、办公室地址
    private String department, cornet, officeAddress;


    String officePhone;


    // 响应点击事件
    private final int tagMore = 11;
    private final int tagDepartment = 15;
    private final int tagPhone = 16;
    private final int tagOfficePhone = 17;

    private SingleClickListener clickListener = new ContactDetailClickListener(ContactDetailActivity.this);
    // 设定消息类别
    private final int msgRefresh = 90, msgAddFollow = 91,
            msgCancelFollow = 92, msgOption = 93, msgDelayedAction = 94;

    @SuppressLint("HandlerLeak")
    Handler handler = new ContactDetailHandler(ContactDetailActivity.this);

    Runnable delayedTask = new ContactSaveTask(ContactDetailActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.mlayout_contactdetail);
        setupStatusBar();
        followLabel = getString(ResourceIds.StringIds.contact_add_follows);
        followIcon = (ImageView) findViewById(ResourceIds.Id.mdetail_follow);
        moreButton = (TextView) findViewById(ResourceIds.Id.contactslocal_more);
        moreButton.setTag(tagMore);
        moreButton.setOnClickListener(clickListener);

        // Extras are used without a null check, so this screen must be started with a bundle.
        Bundle bundle = getIntent().getExtras();
        fromContacts = bundle.getBoolean("is",
                false);
        // In this path contactId and photoId keep their defaults, so loadAvatar always draws the
        // text avatar; the other rows are filled in by onContactLoaded.
        if (fromContacts) {
            contactName = bundle.getString("name");
            String id = bundle.getString("contactId");
            searchContacts(id);
            showName();
            loadAvatar();
        } else {
            loadFromBundle(bundle);
            showName();
            loadAvatar();
            showPhone();
            showDepartment();
            showOfficePhone();
            showEmail();
            showCornet();
            showOfficeAddress();
        }

    }

    @Override
    protected void onContactLoaded(Contact contact) {
        super.onContactLoaded(contact);
        String deps[];
        // Only the last comma-separated part is kept: "A,B,C" gives "C". trim applies to the whole
        // string, so "A, B" gives " B" with the space kept.
        deps = contact.departments.trim().split(",");
        department = deps[deps.length - 1];
        // departments, email and phone must be non-null here, while shortNumber, officeAddress and
        // officePhone may be null and are checked.
        email = contact.email.trim();
        // All spaces are removed, not only the outer ones: "12 34" becomes "1234".
        phone = contact.phone.trim().replaceAll(" ", "");
        if (contact.shortNumber != null) {
            cornet = contact.shortNumber.trim().replaceAll(" ", "");
        }
        if (contact.officeAddress != null) {
            officeAddress = contact.officeAddress.trim();
        }
        if (contact.officePhone != null) {
            officePhone = contact.officePhone.trim();
        }
        showCornet();
        showOfficeAddress();
        showPhone();
        showOfficePhone();
        showDepartment();
        showEmail();
    }

    private void loadFromBundle(Bundle bundle) {
        // The keys read here match the ones ContactsLocalActivity.onUserSelected writes;
        // department, email and officePhone are not written there, so those rows stay hidden when
        // coming from that screen.
        contactId = bundle.getInt("contactId",
                -1);
        photoId = bundle.getLong("photoID", 0l);
        contactName = bundle.getString("name");
        department = bundle.getString("department");
        email = bundle.getString("email");
        //phone是11位或12位时按段加空格，随后再去掉空格
        String phoneString;
        // The phone extra is required: length() is called on it directly.
        phoneString = bundle.getString("phone");

        // The net result is always the input with every space removed. For example, the
        // 11-character "12345678901" becomes "123 4567 8901" and then "12345678901" again on the
        // last line.
        if (phoneString.length() == 11) {
            phone = phoneString.substring(0, 3) + " " + phoneString.substring(3, 7) + " " + phoneString.substring(7, 11);
        } else if (phoneString.length() == 12) {
            phone = phoneString.substring(0, 4) + " " + phoneString.substring(4, 8) + " " + phoneString.substring(8, 12);
        } else {
            phone = phoneString;
        }
        phone = phone.replaceAll(" ", "");

    }


    // 显示邮箱栏
    private void showEmail() {
        View email_view = findViewById(ResourceIds.Id.mc_email);
        // Both null and "" hide the row.
        if (TextUtils.isEmpty(email)) {
            email_view.setVisibility(View.GONE);
        } else {
            // 填设置邮箱
            TextView tv_email_key = (TextView) email_view
                    .findViewById(ResourceIds.Id.mcdetail_tv_key);
            TextView tv_email_value = (TextView) email_view
                    .findViewById(ResourceIds.Id.mcdetail_tv_value);

            tv_email_key.setText(ResourceIds.StringIds.contact_youxiang);
            tv_email_value.setText(email);
        }

    }

    // 显示部门栏
    private void showDepartment() {
        View dep_view = findViewById(ResourceIds.Id.mc_dep);
        if (TextUtils.isEmpty(department)) {
            dep_view.setVisibility(View.GONE);
        } else {
            // 填部门属性
            TextView tv_dep_key = (TextView) dep_view
                    .findViewById(ResourceIds.Id.mcdetail_tv_key);
            TextView tv_dep_value = (TextView) dep_view
                    .findViewById(ResourceIds.Id.mcdetail_tv_value);

            tv_dep_key.setText(ResourceIds.StringIds.contact_department);
            tv_dep_value.setText(department);
            // 设置部门面板的后箭头
            View arrow = findViewById(ResourceIds.Id.mcdetail_iv);
            arrow.setBackgroundResource(ResourceIds.Drawable2.contact4_03);
            // 设置响应函数

            dep_view.setTag(tagDepartment);
            dep_view.setOnClickListener(clickListener);
        }
    }

    private void showName() {
        TextView detail_name = (TextView) findViewById(ResourceIds.Id.mdetail_name);
        detail_name.setText(contactName);
        // 填写姓名栏
        View name_view = findViewById(ResourceIds.Id.mc_name);
        TextView tv_name_key = (TextView) name_view
                .findViewById(ResourceIds.Id.mcdetail_tv_key);
        TextView tv_name_value = (TextView) name_view
                .findViewById(ResourceIds.Id.mcdetail_tv_value);
        View iv_name_arrow = name_view
                .findViewById(ResourceIds.Id.mcdetail_iv);
        // The name row gets no arrow and no click listener.
        iv_name_arrow.setVisibility(View.GONE);
        tv_name_key.setText(ResourceIds.StringIds.contact_key_name);
        tv_name_value.setText(contactName);

    }

    private void showOfficePhone() {
        View office_phone_view = findViewById(ResourceIds.Id.mc_office_phone);
        // Unlike the other rows, there is no else branch: the row is hidden when empty, but its
        // texts and call button are still filled in below.
        if (TextUtils.isEmpty(officePhone)) {
            office_phone_view.setVisibility(View.GONE);
        }
        // The office row uses its own key, value and icon ids rather than the shared mcdetail
        // ones.
        TextView tv_ofice_phone_key = (TextView) office_phone_view
                .findViewById(ResourceIds.Id.mcdetail_tv_office_key);
        TextView tv_office_phone_value = (TextView) office_phone_view
                .findViewById(ResourceIds.Id.mcdetail_tv_office_value);

        tv_ofice_phone_key.setText(ResourceIds.StringIds.contact_key_office_name);
        tv_office_phone_value.setText(officePhone);

        // 拨号操作
        ImageView office_phone_call = (ImageView) office_phone_view
                .findViewById(ResourceIds.Id.mcdetail_office_iv);
        office_phone_call
                .setImageResource(ResourceIds.Drawable2.icol_dire_call);
        // 设置响应函数
        office_phone_call.setTag(tagOfficePhone);
        office_phone_call.setOnClickListener(clickListener);
    }


    /**
     * 加载头像：
     * 通过数据库获得id，在通过id获得头像，显示
     */
    private void loadAvatar() {
        colorGenerator = ColorGenerator.MATERIAL;
        ImageView detail_icon = (ImageView) findViewById(ResourceIds.Id.mdetail_icon);
        // Both a photo id and a database id are needed, because the image bytes are fetched by
        // contactId.
        if (0L != photoId && contactId != -1) {
            byte[] photoBytes = ContactRepository.getInstance().loadPhoto(this, contactId);
            com.bumptech.glide.Glide.with(this)
                    .load(photoBytes).centerCrop().dontAnimate().into(detail_icon);
        } else {
            // Names of two or more characters show their last two characters, so "Wang Li" gives
            // "Li"; a one-character name shows itself. An empty or null name throws here.
            String wordName = contactName.length() > 1 ? contactName
                    .substring(contactName.length() - 2) : contactName.substring(
                    0, 1);
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .fontSize(40)
                    .useFont(Typeface.DEFAULT)
                    .endConfig()
                    .buildRound(
                            wordName,
                            colorGenerator.getColor(contactName));
            detail_icon.setImageDrawable(drawable);
        }
    }


    //显示电话
    private void showPhone() {
        View phone_view = findViewById(ResourceIds.Id.mc_phone);
        // A contact whose department is exactly this literal never shows a mobile phone row, even
        // when a phone number exists.
        if ("党委".equals(department)) {
            phone_view.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(phone)) {
                phone_view.setVisibility(View.GONE);
            } else {
                TextView tv_phone_key = (TextView) phone_view
                        .findViewById(ResourceIds.Id.mcdetail_tv_key);
                TextView tv_phone_value = (TextView) phone_view
                        .findViewById(ResourceIds.Id.mcdetail_tv_value);

                tv_phone_key.setText(ResourceIds.StringIds.contact_key_phone);
                tv_phone_value.setText(phone);
                // 拨号操作
                ImageView phone_call = (ImageView) phone_view
                        .findViewById(ResourceIds.Id.mcdetail_iv);
                phone_call
                        .setImageResource(ResourceIds.Drawable2.icol_dire_call);
                // 设置响应函数
                phone_call.setTag(tagPhone);
                phone_call.setOnClickListener(clickListener);
                //每次进入一个人的详情界面，更新一个常用联系人

                handler.sendEmptyMessage(msgRefresh);
            }
        }

    }

    //显示短号
    private void showCornet() {
        View cornet_view = findViewById(ResourceIds.Id.mc_cornet);
        if (TextUtils.isEmpty(cornet)) {
            cornet_view.setVisibility(View.GONE);
        } else {
            TextView tv_corent_key = (TextView) cornet_view
                    .findViewById(ResourceIds.Id.mcdetail_tv_key);
            TextView tv_corent_value = (TextView) cornet_view
                    .findViewById(ResourceIds.Id.mcdetail_tv_value);

            // This key text is a literal, unlike the other rows, which take their keys from string
            // resources.
            tv_corent_key.setText("集团短号");
            tv_corent_value.setText(cornet);
            // 短号拨号操作
            ImageView cornet_call = (ImageView) cornet_view
                    .findViewById(ResourceIds.Id.mcdetail_iv);
            cornet_call
                    .setImageResource(ResourceIds.Drawable2.icol_dire_call);
            // The cornet call button shares tagPhone with the mobile call button, so the listener
            // cannot tell the two apart by tag.
            cornet_call.setTag(tagPhone);
            cornet_call.setOnClickListener(clickListener);
            //每次进入一个人的详情界面，更新一个常用联系人

            handler.sendEmptyMessage(msgRefresh);

        }
    }

    //显示办公室
    private void showOfficeAddress() {
        View address = findViewById(ResourceIds.Id.mc_depaddress);
        if (TextUtils.isEmpty(officeAddress)) {
            address.setVisibility(View.GONE);
        } else {
            TextView tv_depadress_key = (TextView) address
                    .findViewById(ResourceIds.Id.mcdetail_tv_key);
            TextView tv_depadress_value = (TextView) address
                    .findViewById(ResourceIds.Id.mcdetail_tv_value);


            tv_depadress_key.setText("办公室");
            tv_depadress_value.setText(officeAddress);
            // 设置办公室面板的后箭头
            View arrow = findViewById(ResourceIds.Id.mcdetail_iv);
            arrow.setBackgroundResource(ResourceIds.Drawable2.contact4_03);
            // 设置响应函数

            address.setTag(tagDepartment);
            address.setOnClickListener(clickListener);

        }
    }


    public void back(View v) {
        finish();
    }


    /**
     * 弹出一个包含三个选项的 ActionSheetDialog
     */
    public void insertContact(String phoneNumber, String eMail, String saveFollows) {
        // onClick's cases 1 to 3 follow the order in which these three items are added.
        new ActionSheetDialog(ContactDetailActivity.this)
                .builder()
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .addSheetItem(phoneNumber,
                        ActionSheetDialog.SheetItemColor.Blue, this)
                .addSheetItem(eMail, ActionSheetDialog.SheetItemColor.Blue,
                        this)
                .addSheetItem(saveFollows,
                        ActionSheetDialog.SheetItemColor.Blue,
                        this).show();
    }

    //  点击 ActionSheetDialog弹出框的选项后，实现逻辑
    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            case 1:
                // If followLabel matches neither string, no follow message is sent, but the
                // delayed refresh below is still queued.
                if (followLabel
                        .equals(getString(ResourceIds.StringIds.contact_add_follows))) {
                    handler.sendEmptyMessage(msgAddFollow);
                } else if (followLabel
                        .equals(getString(ResourceIds.StringIds.contact_cancle_follows))) {
                    handler.sendEmptyMessage(msgCancelFollow);
                }
                // The 500 ms delay means the refresh is handled after the follow or unfollow
                // message queued just before it.
                handler.sendEmptyMessageDelayed(msgRefresh, 500);
                break;
            case 2:
                handler.sendEmptyMessage(msgOption);
                break;
            case 3:
                // The save action is deferred by 500 ms instead of being sent at once like option
                // 2.
                handler.sendEmptyMessageDelayed(msgDelayedAction, 500);
                break;

            default:
                break;
        }
    }
}
