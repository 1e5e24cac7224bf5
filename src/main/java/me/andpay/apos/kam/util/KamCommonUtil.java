/*
 * Static helpers for the kam screens: chart resource id arrays, reading a photo's EXIF rotation
 * and rotating a bitmap by it, writing a bitmap as JPEG, and converting a SelectGoods list to and
 * from a JSON array string. createJSONArray and parseJSONArray use the same four keys, so one
 * reads back what the other writes. The remaining helpers format amounts to two decimals and map
 * between journal type codes and debit/credit codes.
 */
package me.andpay.apos.kam.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.kam.model.SelectGoods;
import me.andpay.ti.util.IOUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KamCommonUtil {

	/**
	 * Each of the three arrays holds nine resource ids, so an index into them must lie in 0 to 8.
	 */
	public static final int[] COLORS_CHART = new int[]{R.drawable.shape_chart_backgroud1, R.drawable.shape_chart_backgroud2,
            R.drawable.shape_chart_backgroud3, R.drawable.shape_chart_backgroud4, R.drawable.shape_chart_backgroud5,
            R.drawable.shape_chart_backgroud6, R.drawable.shape_chart_backgroud7, R.drawable.shape_chart_backgroud8,
            R.drawable.shape_chart_backgroud9};

    public static final int[] COLORS_PROGRESSBAR = new int[]{R.drawable.kam_chart_progressbar1, R.drawable.kam_chart_progressbar2,
            R.drawable.kam_chart_progressbar3, R.drawable.kam_chart_progressbar4, R.drawable.kam_chart_progressbar5,
            R.drawable.kam_chart_progressbar6, R.drawable.kam_chart_progressbar7, R.drawable.kam_chart_progressbar8,
            R.drawable.kam_chart_progressbar9};

    public static final int[] COLORS = new int[] { R.color.kam_chart_background_1, R.color.kam_chart_background_2,
    		R.color.kam_chart_background_3, R.color.kam_chart_background_4, R.color.kam_chart_background_5,
    		R.color.kam_chart_background_6, R.color.kam_chart_background_7, R.color.kam_chart_background_8, R.color.kam_chart_background_9};
    /**
     * 读取图片属性：旋转的角度
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path) {
        // Stays 0 for normal orientation, a missing tag, any orientation other than the three
        // plain rotations (such as mirrored ones), and when the file cannot be read.
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     * @param angle  被旋转角度
     * @param bitmap 图片对象
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitMap(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postRotate(angle);
        // Filtering is on, and the output swaps dimensions for 90 or 270: a 400x300 source rotated
        // by 90 gives 300x400.
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the same instance when no change is needed, such as at angle
        // 0, so the source is recycled only if a new bitmap was made. Callers must not use the
        // input bitmap afterwards in that case.
        if(bmp != bitmap && !bitmap.isRecycled()){
            bitmap.recycle();
        }
        return bmp;
    }

    public static String createJSONArray(List<SelectGoods> list){
        try{
            JSONArray jsonArray = new JSONArray();
            for(SelectGoods selectGoods : list){
                JSONObject object = new JSONObject();
                // Empty string fields are left out of the object rather than written as empty
                // values.
                if(StringUtil.isNotEmpty(selectGoods.getGoodsId())){
                    object.put("goodsId",selectGoods.getGoodsId());
                }
                if(StringUtil.isNotEmpty(selectGoods.getGoodsName())){
                    object.put("goodsName",selectGoods.getGoodsName());
                }
                // Concatenating with "" never gives an empty string, so this check always passes.
                if(StringUtil.isNotEmpty(selectGoods.getSelectNum() + "")){
                    object.put("goodsNumber",selectGoods.getSelectNum());
                }
                if(StringUtil.isNotEmpty(selectGoods.getInvertoryId())){
                    object.put("invertoryId",selectGoods.getInvertoryId());
                }
                jsonArray.put(object);
            }
            return jsonArray.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Reached only after a JSONException, so the caller gets null instead of a string.
        return null;
    }
    public static List<SelectGoods> parseJSONArray(String jsonArrayStr){
        try {
            List<SelectGoods> selectGoodsList = new ArrayList<SelectGoods>();
            // Malformed text, or any element that is not an object, throws here and is caught
            // below. The whole parse then returns null rather than a partial list.
            JSONArray selectGoodsArray = new JSONArray(jsonArrayStr);
            for(int index = 0 ; index < selectGoodsArray.length() ; ++ index){
                SelectGoods selectGoods = new SelectGoods();
                JSONObject jsonObject = selectGoodsArray.getJSONObject(index);
                // A missing key leaves that SelectGoods property at its default value.
                if(jsonObject.has("goodsId")){
                    selectGoods.setGoodsId(jsonObject.getString("goodsId"));
                }
                if(jsonObject.has("goodsName")){
                    selectGoods.setGoodsName(jsonObject.getString("goodsName"));
                }
                if(jsonObject.has("goodsNumber")){
                    selectGoods.setSelectNum(jsonObject.getInt("goodsNumber"));
                }
                if(jsonObject.has("invertoryId")){
                    selectGoods.setInvertoryId(jsonObject.getString("invertoryId"));
                }
                selectGoodsList.add(selectGoods);
            }
            return selectGoodsList;
        } catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 格式化展示的字符串，保留2位小数
     * @param text
     * @return
     */
    public static String getParseText (String text){
        // Example: "3.145" gives "3.15" and "2" gives "2.00". Non-numeric text throws
        // NumberFormatException, which is not caught here.
        return new BigDecimal(text).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
    /**
     * 根据流水类型读取收支类型
     * @param journalType 流水类型
     * @return 收支类型
     */
    public static String covertJournalTypeToDebitCreditType(String journalType){
        // "B" maps to "D" and "A" maps to "C"; any other code gives null. A null argument throws
        // NullPointerException because equals is called on it.
        if(journalType.equals("B")){
            return "D";
        }else if(journalType.equals("A")){
            return "C";
        }else{
            return null;
        }
    }

    /**
     * 互换收支类型 D 与 C
     */
    public static String reverseDebitCreditType(String debitCreditType){
        // Other values return null, and a null argument throws NullPointerException.
        if(debitCreditType.equals("D")){
            return "C";
        }else if(debitCreditType.equals("C")){
            return "D";
        }else{
            return null;
        }
    }


    public static String getFilePath() {
        return FileUtil.getExtDir() + "/hefu/";
    }

    /**
     * Both directories end in a slash, so a file name can be appended directly; this one sits
     * under the getFilePath directory.
     */
    public static String getGoodsFilePath(){
        return FileUtil.getExtDir() + "/hefu/goods/";
    }

    public static void compressBitmap(Bitmap bitmap,File out) {
        BufferedOutputStream bos = null;
        // Returning before the stream opens means a null bitmap creates no file.
        if (null == bitmap) {
            return;
        }
        try {
            bos = new BufferedOutputStream(new FileOutputStream(out));
            // Errors while opening or writing are only printed, so the caller cannot tell that a
            // write failed. The stream is closed in finally either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(bos);
        }

    }
}
