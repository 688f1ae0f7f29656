/*
 * Base activity for the directory screens. Server requests for the first departments, a
 * department's members and a name search each pass their results through a callback class to
 * protected no-op hooks that subclasses override; failures go to onLoadError. A loaded department
 * list leads on to a member request for the first department. Local phone contacts are queried
 * through a ContactQueryHandler, and new contacts can be added to the system address book after a
 * duplicate check by number. It also offers status-bar tinting, direct dialing and bitmap helpers.
 */
package com.belsario.business.mh.directories.controller;

import android.annotation.TargetApi;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.SystemStatusManager;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.business.mh.directories.data.IdNamePair;
import com.belsario.business.mh.directories.request.AddressTask;
import com.belsario.business.mh.directories.request.DepAndUserTask;
import com.belsario.business.mh.directories.request.FirstDepTask;
import com.belsario.business.mh.directories.view.ContactDetailActivity;
import com.belsario.business.mh.directories.view.DepListActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;

import java.util.ArrayList;

public class DirectoriesFun extends AppBaseActivity {

    /**
     * These bundle keys are per-instance finals set here, unlike the static EXTRA_ keys, so they
     * can only be read from an instance.
     */
    public DirectoriesFun() {
        super();
        this.depKey = "dep";
        this.connKey = "conn";
        this.photoIdKey = "photoID";
        this.phoneKey = "phone";
        this.departmentKey = "department";
        this.emailKey ="email";
    }

    // 内部Bundle查找用KEY
    public static final String EXTRA_CONTACT_ID = "contactId";
    public static final String EXTRA_NAME = "name";
    // EXTRA_IS_CONTACT为true表示联系人
    public static final String EXTRA_IS_CONTACT = "is";

    public final String depKey;
    public final String connKey;
    public final String photoIdKey;
    public final String phoneKey;
    public final String departmentKey;
    public final String emailKey;

    /**
     * 获取菜单
     */
    public ArrayList<IdNamePair> getDirectoryItems() {
        // Builds a new list on each call with five entries in a fixed order, each pairing a
        // drawable resource id with a label.
        ArrayList<IdNamePair> array = new ArrayList<IdNamePair>();
        array.add(new IdNamePair(ResourceIds.Drawable2.ico_bgtxl, "办公通讯录"));
        array.add(new IdNamePair(ResourceIds.Drawable2.ico_sjtxl, "手机通讯录"));
        array.add(new IdNamePair(ResourceIds.Drawable2.ico_hy, "黄页通讯录"));
        array.add(new IdNamePair(ResourceIds.Drawable2.ico_cylxr, "常用联系人"));
        array.add(new IdNamePair(ResourceIds.Drawable2.ico_tbgz, "特别关注"));
        return array;
    }

    public Bitmap decodeBitmap(byte[] bytes) {
        // An empty array returns null without decoding. BitmapFactory also returns null when the
        // bytes are not a decodable image.
        if (bytes.length != 0) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return null;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) // drawable 转换成
                                                             // bitmap
    {
        int width = drawable.getIntrinsicWidth(); // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565 at 2 bytes per pixel, and all others use ARGB_8888 at 4
        // bytes to keep alpha. For example, a 100x100 opaque drawable needs 20000 bytes instead of
        // 40000.
        Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565; // 取 drawable 的颜色格式
        // The bitmap uses the intrinsic size. createBitmap throws when width or height is not
        // positive, as with drawables that report -1.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config); // 建立对应
                                                                    // bitmap
        Canvas canvas = new Canvas(bitmap); // 建立对应 bitmap 的画布
        // Without these bounds the drawable would draw at its old bounds and might not fill the
        // bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas); // 把 drawable 内容画到画布中
        return bitmap;
    }

    /**
     * The body only runs on API 19 and above. setTheme only affects views inflated after it, so
     * this belongs before the layout is set.
     */
    @TargetApi(19)
    public void setupStatusBar() {
        // 状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 主题
            setTheme(android.R.style.Theme_Holo_Light_NoActionBar_TranslucentDecor);
            // flag
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // The tint manager colors the areas behind the translucent status and navigation bars.
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(ResourceIds.ColorRes.homepagetopbar);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setNavigationBarTintResource(ResourceIds.ColorRes.color_black);
            // 设置
            View mChildOfContent = getWindow().getDecorView();
            // Makes the window pad its content for the system bars so the layout is not drawn
            // under the translucent bars.
            mChildOfContent.setFitsSystemWindows(true);
        }
    }

    public void callPhone(String phoneNumber) {
        try {
            // ACTION_CALL dials at once rather than opening the dialer and needs the CALL_PHONE
            // permission. Any exception, such as a SecurityException, is only logged.
            String tel = "tel:" + phoneNumber;
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(tel));
            // NEW_TASK lets the call screen start as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.log("ContactDetailActivity", e.toString());
        }
    }

    /**
     * 查询所有contacts
     *
     * @param handler
     */
    public void queryAllContacts(ContactQueryHandler handler) {
        // Token 0 and a null cookie are passed unchanged to onQueryComplete. The projection order
        // fixes the column indexes that ContactQueryHandler reads. Rows come one per phone number,
        // sorted by the primary sort key with localized collation.
        handler.startQuery(0, null,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] { ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                        ContactsContract.Data.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                        ContactsContract.Contacts.LOOKUP_KEY },
                null, null,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
                        + " COLLATE LOCALIZED asc");
    }

    /**
     * A null or empty name starts no query, so the handler's listener gets no callback at all.
     */
    public void queryContactsByName(ContactQueryHandler handler,
            final String name) {
        // 按联系人姓名模糊查询
        if (!TextUtils.isEmpty(name)) {
            // Uses the same projection and sort as queryAllContacts so the handler's indexes still
            // match. The name is bound as a selection argument wrapped in %, making it a substring
            // match, so "an" matches "Zhang an".
            handler.startQuery(
                    0,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] { ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME,

                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                            ContactsContract.Data.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                            ContactsContract.Contacts.LOOKUP_KEY },
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                            + " like ?",
                    new String[] { "%" + name + "%" },
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
                            + " COLLATE LOCALIZED asc");
        }
    }

    //添加联系人
    public void addContact(String number,String name,String email) {
        //在添加之前查询数据库里是否已经存在该联系人，如果存在则不添加
        ContentResolver resolver = this.getContentResolver();
        // PhoneLookup matches existing contacts by number only; the name and email play no part in
        // the duplicate check.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, number);
        String[] projection = { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.TYPE,
                ContactsContract.PhoneLookup.LABEL };
        // The lookup runs on the calling thread.
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        // With no match the contact is inserted; either batch exception ends in the failure toast.
        if (cursor.getCount() == 0) {
            try {
                insertContact(number,name,email);
                Toast.makeText(this, "已添加", Toast.LENGTH_SHORT).show();
            } catch (RemoteException e) {
                e.printStackTrace();
                Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
            }
        }else if(cursor.getCount() > 0){
            Toast.makeText(this, "该联系人已存在", Toast.LENGTH_SHORT).show();
        }
        // The cursor is closed on both branches after the toast is shown.
        cursor.close();
    }

    //插入联系人
    private void insertContact(String number,String nickName,String email)
            throws RemoteException, OperationApplicationException {
        // All rows go into one batch. The first operation creates a raw contact with a null
        // account name, and each later row uses a back reference to index 0 to get that new raw
        // contact's id.
        ArrayList<ContentProviderOperation> ops=new ArrayList<ContentProviderOperation>();
        ops.add(ContentProviderOperation.newInsert(
                ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        //处理昵称
        if (!TextUtils.isEmpty(nickName)) {
            // A name row is added only for a non-empty name; empty fields add no row, so a call
            // with all three empty inserts just the bare raw contact.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            nickName)
                    .build());
        }

        //处理电话
        if (!TextUtils.isEmpty(number)) {
            // The number is stored with the mobile type, passed as its string form.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            number)
                    .withValue(
                            ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE+"")
                    .build());
        }

        //处理邮箱
        if (!TextUtils.isEmpty(email)) {
            // Phone.TYPE and Email.TYPE name the same data2 column, so this row stores the work
            // email type.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_WORK+"")
                    .build());
        }

        // The batch runs against the contacts authority. A failure throws RemoteException or
        // OperationApplicationException, which addContact catches and reports.
        getContentResolver().applyBatch("com.android.contacts", ops);
    }

    @Override
    public void finish() {
        // overridePendingTransition must follow finish for the slide-out animation to apply to
        // this closing activity.
        super.finish();
        overridePendingTransition(ResourceIds.AnimRes.push_right_in,
                ResourceIds.AnimRes.push_right_out);
    }

    /**
     * 联系人查询失败
     * 
     * @param msg
     */
    protected void onLoadError(String msg) {}

    /**
     * 查询到部门信息列表， 可能是顶级部门，可能是子部门
     * 
     * @param departments
     */
    protected void onDepartmentsLoaded(ArrayList<Department> departments) {}

    /**
     * 没有初始化的第一个部门信息时回调
     */
    protected void onEmptyDepartment() {};

    /**
     * 加载部门成员时回调
     * 
     * @param department
     * @param contacts
     * @param departments
     */
    protected void onDepartmentLoaded(Department department,
            ArrayList<Contact> contacts, ArrayList<Department> departments) {}

    /**
     * 查看联系人详情时回调
     * 
     * @param contact
     */
    protected void onContactLoaded(Contact contact) {}

    /** 读到联系人头像时回调 */
    protected void onContactLoaded(Bitmap photo) {}

    /**
     * The task object is not kept; its result arrives only through DepartmentCallback, which may
     * go on to call loadDepartment.
     */
    public void loadDepartments() {
        new FirstDepTask(this, AppUtil.getServerUrl(this)
                + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
                new DepartmentCallback(this));
    }

    /**
     * 请求部门信息
     * 
     * @param department
     */
    public void loadDepartment(Department department) {
        // Passes the department's id, code and name to the request. ContactListCallback keeps the
        // department so onDepartmentLoaded receives it with both lists.
        new DepAndUserTask(this, department.getId(), department.getCode(),
                department.getName(), AppUtil.getServerUrl(this)
                        + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
                new ContactListCallback(this, department));
    }

    /**
     * @param department
     *                若数据是联系人时传null
     * @param contact
     *                若数据是组织结构时传null
     */
    public void openDetail(Department department, Contact contact) {
        // Exactly one argument must be non-null; if both are null or both are set, nothing opens.
        // The department branch opens DepListActivity with an empty bundle.
        Bundle bundle = new Bundle();
        if (department != null && contact == null) {
            showActivity(this, DepListActivity.class, bundle);
        } else if (department == null && contact != null) {
            // The contact id extra is filled from getPinyin(), and the flag marks the data as a
            // contact.
            bundle.putBoolean(EXTRA_IS_CONTACT, true);
            bundle.putString(EXTRA_CONTACT_ID, contact.getPinyin());
            bundle.putString(EXTRA_NAME, contact.name);
            showActivity(this, ContactDetailActivity.class, bundle);
        }
    }

    /**
     * 按照名称搜索联系人
     */
    public void searchContacts(String name) {
        // Searches the server by name. The result arrives through ConnectionCallback at
        // onContactLoaded(Contact), and errors go to onLoadError.
        new AddressTask(this, name,
                AppUtil.getServerUrl(this)
                        + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
                new ConnectionCallback(this));
    }
}
