/*
 * Reads contacts from the system address book. fetchContact opens the contact picker, and the
 * caller passes the returned Intent to parseContactInfo to get one name and phone.
 * fetchAddressBookInfo walks every contact and builds a phone-to-name map.
 */
package me.andpay.apos.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.ti.util.StringUtil;

public class ContactInfoUtil {
    
    /**
     * The picked contact comes back in the caller's onActivityResult under requestId. If no app
     * handles the pick, a toast asks the user to install a contacts app.
     */
    public static void fetchContact(Activity context ,int requestId){
        try {
            // 调用系统手机通讯录
            Intent intent = new Intent(Intent.ACTION_PICK,
                    Contacts.CONTENT_URI);
            context.startActivityForResult(intent, requestId);
            
        } catch (Exception e) {
            e.printStackTrace();
            ToastTools.centerToast(context, "请确保您安装了通讯录软件。");
        }
    }
    
    /**
     * Returns {name, phone} with spaces removed, and blank or literal "null" values turn into "".
     * On any exception, it shows a non-cancelable dialog asking for contact permission and returns
     * an array of two nulls, so callers must handle null elements.
     */
    public static String[] parseContactInfo(Activity context,Intent data){
        String nameLable = null;
        String phoneLable = null;
        try {
            Uri uri = data.getData();
            // 获取联系人目录
            ContentResolver contentResolver = context.getContentResolver();
            
            // managedQuery ties this cursor to the activity's lifecycle, which is why it is not
            // closed here.
            Cursor contactCursor = context.managedQuery(uri, null, null, null,
                    null);
            contactCursor.moveToFirst();
            nameLable = contactCursor.getString(contactCursor
                    .getColumnIndex(PhoneLookup.DISPLAY_NAME));
            String contactId = contactCursor.getString(contactCursor
                    .getColumnIndex(Contacts._ID));
            Cursor phoneCursor = contentResolver.query(
                    Phone.CONTENT_URI,
                    null,
                    Phone.CONTACT_ID + " = " + contactId,
                    null,
                    null);
            try {
                // Each row overwrites phoneLable, so a contact with several numbers yields the
                // last one.
                while (phoneCursor.moveToNext()) {
                    phoneLable = phoneCursor.getString(phoneCursor
                            .getColumnIndex(Phone.NUMBER));
                }
            } finally {
                phoneCursor.close();
            }
            String nameCache = StringUtil.isBlank(nameLable) ? 
                    "" : nameLable.equals("null") ? "" : nameLable;
            String phoneCache = StringUtil.isBlank(phoneLable) ?
                    "" : phoneLable.equals("null") ? "" : phoneLable;
                    return new String[]{nameCache.replace(" ", "").trim(),phoneCache.replace(" ", "").trim()};
        } catch (Exception e) {
            PromptDialog promptDialog = new PromptDialog(context,"温馨提醒","为了确保正常代还，请允许访问您的联系人记录。");
            promptDialog.setCancelable(false);
            promptDialog.show();
        }
        return new String[2];
    }
    
    /**
     * The result is keyed by phone number with spaces removed, and the name may be null. Contacts
     * without a phone are skipped. When two contacts share a number, the one read later wins.
     */
    public static Map<String, String> fetchAddressBookInfo(Context context) {

        Map<String, String> address = new HashMap<String, String>();

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(Contacts.CONTENT_URI,
                new String[] { Contacts._ID }, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String contact_id = cursor.getString(cursor.getColumnIndex(Contacts._ID));
                // One Data query runs per contact, reading phone and structured-name rows by MIME
                // type.
                Cursor phones = cr.query(Data.CONTENT_URI, 
                        new String[] { Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1 },
                        "contact_id=" + contact_id, null, null);

                if (phones != null) {
                    Map<String, String> nameAndPhone = new HashMap<String, String>();
                    
                    while (phones.moveToNext()) {
                        String mimeType = phones.getString(phones.getColumnIndex(Data.MIMETYPE));
                        
                        String data = phones.getString(phones.getColumnIndex(Data.DATA1));
                        // Within one contact, a later phone or name row replaces the earlier one.
                        if (CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                          nameAndPhone.put("phone", StringUtil.replace(data, " ", ""));
                        }else if(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)){
                          nameAndPhone.put("name", data);
                        }
                    }
                    
                    if(StringUtil.isNotBlank(nameAndPhone.get("phone"))){
                        address.put(nameAndPhone.get("phone"), nameAndPhone.get("name"));
                    }
                    phones.close();
                }
            }
        }
        if (cursor != null && !cursor.isClosed()) {
          cursor.close();
        }
        
        return address;
      }
}
