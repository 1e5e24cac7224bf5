/*
 * Seeds the local database from XML files bundled in the app's assets. batchInsertTemplate loads
 * account book and account templates, and batchInsertFatherCategoryDict loads parent categories as
 * they are. batchInsert gives one owner a copy of the category dictionary with owner-prefixed ids,
 * one account book and four default accounts. Each loader opens an asset, parses it with a pull
 * parser into model objects, closes the stream, then inserts through the injected DAOs. Open or
 * parse failures are printed and become a null list, which the insert helpers skip, so a bad asset
 * inserts nothing.
 */
package me.andpay.apos.kam.service;

import android.content.Context;
import android.util.Xml;

import com.google.inject.Inject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.apos.dao.AccountBookTemplateDao;
import me.andpay.apos.dao.AccountTemplateDao;
import me.andpay.apos.dao.CategoryDictDao;
import me.andpay.apos.dao.UserAccountBookDao;
import me.andpay.apos.dao.UserAccountDao;
import me.andpay.apos.dao.model.AccountBookTemplate;
import me.andpay.apos.dao.model.AccountTemplate;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.dao.model.UserAccountBook;
import me.andpay.ti.util.IOUtil;
import me.andpay.ti.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

public class BactchInsertService {
	
    /**
     * Keys that getInputstream compares with equals to choose which asset file to open.
     */
    public static String CATEGORYDICT = "CategoryDict";

    public static String FATHERCATEGORYDICT = "FatherCategoryDict";

    public static String ACCOUNTBOOKTEMPLATE = "accountBookTemplate";

    public static String ACCOUNTTEMPLATE = "accountTemplate";

    @Inject
    private CategoryDictDao categoryDictDao;

    @Inject
    private AccountBookTemplateDao accountBookTemplateDao;

    @Inject
    private AccountTemplateDao accountTemplateDao;

    @Inject
    private UserAccountBookDao userAccountBookDao;

    @Inject
    private UserAccountDao userAccountDao;

    /**
     * Runs the category dictionary, then the account book, then the accounts. The stream is closed
     * before inserting because parsing has already finished with it and the entries are held in
     * the list.
     */
    public void batchInsert(Context context, String categoryOwner) {

        InputStream categoryDictInputstream = getInputstream(context, BactchInsertService.CATEGORYDICT);
        List<CategoryDict> categoryDictList = getCategoryDictList(categoryDictInputstream);
        IOUtil.closeQuietly(categoryDictInputstream);
        batchInsetCategory(categoryDictList, categoryOwner);

        batchInsertAccountBook(categoryOwner);

        batchInsertUserAccount(categoryOwner);
    }

    /**
     * Takes no owner: templates are inserted exactly as parsed. Each of the two assets is opened,
     * parsed and closed before its rows are inserted.
     */
    public void batchInsertTemplate(Context context) {
        InputStream accountBookTemplateInputStream = getInputstream(context, BactchInsertService.ACCOUNTBOOKTEMPLATE);
        List<AccountBookTemplate> accountBookTemplateList = getAccountBookTemplateList(accountBookTemplateInputStream);
        IOUtil.closeQuietly(accountBookTemplateInputStream);
        batchInsetAccountBookTemplate(accountBookTemplateList);

        InputStream accountTemplateInputStream = getInputstream(context, BactchInsertService.ACCOUNTTEMPLATE);
        List<AccountTemplate> accountTemplateList = getAccountList(accountTemplateInputStream);
        IOUtil.closeQuietly(accountTemplateInputStream);
        batchInsetAccountTemplate(accountTemplateList);
    }

    /**
     * Parent categories keep the ids from the file, unlike the per-owner copies made by
     * batchInsert.
     */
    public void batchInsertFatherCategoryDict(Context context) {
        InputStream fatherCatagoryInput = getInputstream(context, BactchInsertService.FATHERCATEGORYDICT);
        List<CategoryDict> fatherCategoryList = getFatherCategoryDictList(fatherCatagoryInput);
        IOUtil.closeQuietly(fatherCatagoryInput);
        batchInsetCategory(fatherCategoryList);
    }
    
    /**
     * Creates four accounts for the given owner, each with the same string as template name and
     * account name.
     */
    private void batchInsertUserAccount(String categoryOwner) {
        addUserAccount("现金", "现金", categoryOwner);
        addUserAccount("借记卡", "借记卡", categoryOwner);
        addUserAccount("信用卡", "信用卡", categoryOwner);
        addUserAccount("网络账户", "网络账户", categoryOwner);
    }

    /**
     * Each account starts with a zero balance, not hidden, and a creation time formatted to the
     * second as yyyyMMddHHmmss.
     */
    private void addUserAccount(String templateName, String accountName, String categoryOwner) {
        UserAccount userAccount = new UserAccount();
        userAccount.setAccountTemplateName(templateName);
        userAccount.setAccountName(accountName);
        userAccount.setAccountOwner(categoryOwner);
        userAccount.setAccountBalance(new BigDecimal(0.0));
        userAccount.setHidden(false);
        userAccount.setCreateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
        userAccountDao.insert(userAccount, true);
    }
    
    /**
     * The book id is the fixed string "1" and does not depend on the owner; only accountBookOwner
     * differs between owners.
     */
    private void batchInsertAccountBook(String categoryOwner) {
        UserAccountBook accountBook = new UserAccountBook();
        accountBook.setAccountBookId("1");
        accountBook.setAccountBookTemplateName("生意账本");
        accountBook.setAccountBookName("生意账本");
        accountBook.setAccountBookOwner(categoryOwner);
        userAccountBookDao.insert(accountBook, true);
    }

    /**
     * Maps a key to a path under the assets folder. An unknown key leaves fileName null and
     * returns null without opening anything. An open failure is printed and also returns null. The
     * caller owns the returned stream and must close it.
     */
    private InputStream getInputstream(Context context, String name) {
        InputStream inputStream = null;
        String fileName = null;
        try {
            if (name.equals(BactchInsertService.CATEGORYDICT)) {
                fileName = "kam/xml/categoryDict.xml";
            } else if (name.equals(BactchInsertService.FATHERCATEGORYDICT)) {
                fileName = "kam/xml/fatherCategoryDict.xml";
            } else if (name.equals(BactchInsertService.ACCOUNTBOOKTEMPLATE)) {
                fileName = "kam/xml/accountBookTemplate.xml";
            } else if (name.equals(BactchInsertService.ACCOUNTTEMPLATE)) {
                fileName = "kam/xml/accountTemplate.xml";
            }
            if (fileName != null) {
                inputStream = context.getAssets().open(fileName);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return inputStream;
    }

    /**
     * Changes the parsed objects in place. Each gets the owner and an id prefixed with it, so
     * owner u1 and file id 101 give u1_101, and each owner's copy of the same file id gets a
     * distinct id.
     */
    private void batchInsetCategory(List<CategoryDict> categoryDictList, String categoryOwner) {
        if (categoryDictList != null && categoryDictList.size() != 0) {
            for (CategoryDict cd : categoryDictList) {
                cd.setCategoryOwner(categoryOwner);
                cd.setCategoryId(categoryOwner + "_" + cd.getCategoryId());
                categoryDictDao.insert(cd, true);
            }
        }
    }

    /**
     * Overload for parent categories: inserts rows as parsed, without owner or id changes.
     */
    private void batchInsetCategory(List<CategoryDict> categoryDictList) {
        if (categoryDictList != null && categoryDictList.size() != 0) {
            for (CategoryDict cd : categoryDictList) {
                categoryDictDao.insert(cd, true);
            }
        }
    }

    /**
     * A null list from a failed parse and an empty list both insert nothing.
     */
    private void batchInsetAccountBookTemplate(List<AccountBookTemplate> accountBookTemplateList) {
        if (accountBookTemplateList != null && accountBookTemplateList.size() != 0) {
            for (AccountBookTemplate cd : accountBookTemplateList) {
                accountBookTemplateDao.insert(cd);
            }
        }
    }

    /**
     * Account templates are inserted one by one in file order through the single-argument insert
     * used for template rows.
     */
    private void batchInsetAccountTemplate(List<AccountTemplate> accountTemplateList) {
        if (accountTemplateList != null && accountTemplateList.size() != 0) {
            for (AccountTemplate cd : accountTemplateList) {
                accountTemplateDao.insert(cd);
            }
        }
    }

    /**
     * Walks the pull-parser events. START_DOCUMENT creates the list and a category start tag
     * creates a new entry. Child start tags fill its fields through nextText, and the category end
     * tag appends the entry and clears it. Any exception is printed and returns null, discarding
     * entries already read.
     */
    private List<CategoryDict> getCategoryDictList(InputStream inputStream) {
        XmlPullParser parser;
        try {
            parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例  
            parser.setInput(inputStream, "UTF-8"); //设置输入流 并指明编码方式  
            // Stays null until START_DOCUMENT, which is the parser's first event after setInput.
            List<CategoryDict> categoryDicts = null;
            CategoryDict categoryDict = null;

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        categoryDicts = new ArrayList<CategoryDict>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();

                        if ("category".equals(name)) {
                            categoryDict = new CategoryDict();
                            // createTime and categorySN both get the current time to the second,
                            // so entries parsed within the same second share the same serial.
                            categoryDict.setCreateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
                            categoryDict.setCategorySN(StringUtil.format("yyyyMMddHHmmss", new Date()));
                        }

                        // Child tags outside a category element are ignored because there is no
                        // current entry.
                        if (categoryDict != null) {
                            if ("categoryID".equals(name)) {
                                // nextText leaves the parser on the child's end tag, which the
                                // following next call skips, so only the category end tag reaches
                                // the END_TAG case.
                                categoryDict.setCategoryId(new String(parser.nextText()));

                            } else if ("categoryName".equals(name)) {
                                categoryDict.setCategoryName(new String(parser.nextText()));
                            } else if ("accountBookTemplateName".equals(name)) {
                                categoryDict.setAccountBookTemplateName(new String(parser.nextText()));
                            } else if ("fatherCategoryID".equals(name)) {
                                categoryDict.setFatherCategoryId(new String(parser.nextText()));
                            } else if ("fatherCategoryName".equals(name)) {
                                categoryDict.setFatherCategoryName(new String(parser.nextText()));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Only the category end tag appends; the entry is then cleared so stray
                        // child tags before the next category start are ignored.
                        if ("category".equals(parser.getName())) {
                            categoryDicts.add(categoryDict);
                            categoryDict = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
            // A document with no category elements returns an empty list rather than null.
            return categoryDicts;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same event walk and tag names as getCategoryDictList; the result goes to the overload that
     * keeps ids unchanged.
     */
    private List<CategoryDict> getFatherCategoryDictList(InputStream inputStream) {
        XmlPullParser parser;
        try {
            parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例  
            parser.setInput(inputStream, "UTF-8"); //设置输入流 并指明编码方式  

            List<CategoryDict> categoryDicts = null;
            CategoryDict categoryDict = null;

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        categoryDicts = new ArrayList<CategoryDict>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();

                        if ("category".equals(name)) {
                            categoryDict = new CategoryDict();
                            categoryDict.setCreateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
                            categoryDict.setCategorySN(StringUtil.format("yyyyMMddHHmmss", new Date()));
                        }

                        if (categoryDict != null) {
                            if ("categoryID".equals(name)) {
                                categoryDict.setCategoryId(new String(parser.nextText()));
                            } else if ("categoryName".equals(name)) {
                                categoryDict.setCategoryName(new String(parser.nextText()));
                            } else if ("accountBookTemplateName".equals(name)) {
                                categoryDict.setAccountBookTemplateName(new String(parser.nextText()));
                            } else if ("fatherCategoryID".equals(name)) {
                                categoryDict.setFatherCategoryId(new String(parser.nextText()));
                            } else if ("fatherCategoryName".equals(name)) {
                                categoryDict.setFatherCategoryName(new String(parser.nextText()));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("category".equals(parser.getName())) {
                            categoryDicts.add(categoryDict);
                            categoryDict = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
            return categoryDicts;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Builds account book templates: an accountBook element starts an entry, and only its template
     * name and description children are read; other tags are skipped.
     */
    private List<AccountBookTemplate> getAccountBookTemplateList(InputStream inputStream) {
        XmlPullParser parser;
        try {
            parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例  
            parser.setInput(inputStream, "UTF-8"); //设置输入流 并指明编码方式  

            List<AccountBookTemplate> accountBooks = null;
            AccountBookTemplate accountBook = null;

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        accountBooks = new ArrayList<AccountBookTemplate>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();

                        if ("accountBook".equals(name)) {
                            accountBook = new AccountBookTemplate();
                        }

                        if (accountBook != null) {
                            if ("accountBookTemplateName".equals(name)) {
                                accountBook.setAccountBookTemplateName(new String(parser.nextText()));
                            } else if ("accountBookTemplateDesc".equals(name)) {
                                accountBook.setAccountBookTemplateDesc(new String(parser.nextText()));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("accountBook".equals(parser.getName())) {
                            accountBooks.add(accountBook);
                            accountBook = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
            return accountBooks;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Builds account templates from account elements, reading only the accountTemplateName child;
     * an exception returns null and the template insert is then skipped.
     */
    private List<AccountTemplate> getAccountList(InputStream inputStream) {
        XmlPullParser parser;
        try {
            parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例  
            parser.setInput(inputStream, "UTF-8"); //设置输入流 并指明编码方式  

            List<AccountTemplate> accountList = null;
            AccountTemplate accountTemplate = null;

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        accountList = new ArrayList<AccountTemplate>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();

                        if ("account".equals(name)) {
                            accountTemplate = new AccountTemplate();
                        }

                        if (accountTemplate != null) {
                            if ("accountTemplateName".equals(name)) {
                                accountTemplate.setAccountTemplateName(new String(parser.nextText()));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("account".equals(parser.getName())) {
                            accountList.add(accountTemplate);
                            accountTemplate = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
            return accountList;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
