/*
 * Turns Base64 text or a drawable resource into a Bitmap, writes a Bitmap to a uniquely named JPEG
 * file, and builds a 100×100 group avatar from up to four images. mergeBitmaps passes each input
 * through bitmap2Square to get 48-pixel tiles, then lays them out on a white canvas. saveBitmap
 * names its file through generateFileName. The methods are static and share no state.
 */
package com.sy.shopping.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Base64;
import android.util.LruCache;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 图片工具类 主要实现base64/资源图片转bitmap、保存图片到本地、合成头像
 */
public class ImageUtil {
    private static final String SD_PATH = "/sdcard/temp/image/";
    private static final String IN_PATH = "/temp/image/";
    private LruCache<String, Bitmap> mMemoryCache; // 内存缓存
    private int cacheSize = 0;

    /**
     * Base64转bitmap
     *
     * @param base64Data
     * @return
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory
        // returns null when the bytes are not a decodable image.
        byte[] imgBytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
    }

    /**
     * 按源图片的屏幕像素密度加载资源图片
     *
     * @param context
     * @param resId
     * @return
     */
    public static Bitmap getBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        TypedValue value = new TypedValue();
        // Opening the raw resource fills value with the density of the resource folder the image
        // came from.
        context.getResources().openRawResource(resId, value);

        //通过TypedValue取出源图片的屏幕像素密度
        options.inTargetDensity = value.density;
        // The target density equals the resource's own density, so decodeResource does no density
        // scaling and the bitmap keeps the file's pixel size: a 96-pixel-wide image stays 96
        // pixels on any screen.
        options.inScaled = true;
        return BitmapFactory.decodeResource(context.getResources(), resId,
                options);
    }

    private static String generateFileName() {
        //UUID.randomUUID()产生一个随机的UUID对象 toString()是将UUID对象转换成字符串
        return UUID.randomUUID().toString();
    }

    /**
     * Uses the fixed external path when external storage is mounted, otherwise the app's internal
     * files directory plus IN_PATH. Returns the absolute path of the new file, or null if creating
     * or writing it fails.
     */
    public static String saveBitmap(Context context, Bitmap mBitmap) {
        String savePath;
        //getExternalStorageState获取外部存储的当前状态
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //MEDIA_MOUNTED，可以读写
            savePath = SD_PATH;
        } else {
            //getApplicationContext获取上下文，getFilesDir获取文件存放路径
            //getAbsolutePath获取全路径
            savePath = context.getApplicationContext().getFilesDir()
                    .getAbsolutePath()
                    + IN_PATH;
        }
        File filePic;
        try {
            // A random UUID name makes each call write a new file rather than overwrite an earlier
            // one.
            filePic = new File(savePath + generateFileName() + ".jpg");
            if (!filePic.exists()) {
                // mkdirs creates any missing directories of the save path before the file itself
                // is created.
                filePic.getParentFile().mkdirs();
                filePic.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePic);
            try {
                // Quality 100 is the maximum JPEG quality, and the finally block closes the stream
                // even if compressing or flushing throws.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return filePic.getAbsolutePath();
    }

    //头像合成处理（最多取前4张）
    public static Bitmap mergeBitmaps(Bitmap... bitmaps) {
        // A null array returns null, while an empty array or a single bitmap matches no case of
        // the switch and yields a plain white 100×100 image. Only the first four arguments are
        // used.
        if (bitmaps == null) {
            return null;
        }
        //图片每个的大小
        int cellSize = 48;
        //头像最终的宽度
        int endWidth = 100;
        //头像最终的高度
        int endHeight = 100;
        //创建一个图片列表
        List<Bitmap> bms = new ArrayList<>();
        //将图标加入数组
        for (int i = 0; i < bitmaps.length && i != 4; i++) {
            //压缩每一个bitmap
            Bitmap bitmap = bitmap2Square(bitmaps[i], cellSize);
            bms.add(bitmap);
        }
        //建立一个位图
        final Bitmap endBitmap = Bitmap.createBitmap(endWidth, endHeight, Bitmap.Config.ARGB_8888);
        //构造函数 创建画布 内容为最终效果图的资源
        Canvas canvas = new Canvas(endBitmap);
        canvas.drawColor(Color.WHITE);

        //Rect用于确定需要显示的神马的范围
        Rect rect = new Rect(0, 0, cellSize, cellSize);
        //dstLeft=1  dstTop=51 dstRight=1+cellSize dstBottom=51+cellSize
        Rect dstRect;
        // Tiles are 48 pixels with 2-pixel gaps. Two tiles sit side by side at x=1 and x=51 and
        // are centred vertically at y=26 (26+48+26=100). Three tiles put one centred on top at
        // x=26 and two below at y=51. Four tiles form a 2×2 grid at offsets 1 and 51.
        switch (bms.size()) {//在canvas上画图形
            case 2:
                dstRect = new Rect(1, 26, cellSize + 1, cellSize + 26);
                canvas.drawBitmap(bms.get(0), rect, dstRect, null);
                dstRect = new Rect(cellSize + 3, 26, 2 * cellSize + 3, cellSize + 26);
                canvas.drawBitmap(bms.get(1), rect, dstRect, null);
                break;
            case 3:

                dstRect = new Rect(26, 1, cellSize + 26, cellSize + 1);
                canvas.drawBitmap(bms.get(0), rect, dstRect, null);
                dstRect = new Rect(1, 51, cellSize + 1, cellSize + 51);
                canvas.drawBitmap(bms.get(1), rect, dstRect, null);
                dstRect = new Rect(51, 51, cellSize + 51, cellSize + 51);
                canvas.drawBitmap(bms.get(2), rect, dstRect, null);
                break;
            case 4:
                dstRect = new Rect(1, 1, cellSize + 1, cellSize + 1);
                canvas.drawBitmap(bms.get(0), rect, dstRect, null);
                dstRect = new Rect(51, 1, cellSize + 51, cellSize + 1);
                canvas.drawBitmap(bms.get(1), rect, dstRect, null);
                dstRect = new Rect(1, 51, cellSize + 1, cellSize + 51);
                canvas.drawBitmap(bms.get(2), rect, dstRect, null);
                dstRect = new Rect(51, 51, cellSize + 51, cellSize + 51);
                canvas.drawBitmap(bms.get(3), rect, dstRect, null);
                break;
            default:
                break;
        }
        return endBitmap;
    }

    /**
     * 将图片缩放成指定边长的正方形
     *
     * @param squareSize
     * @return
     */
    public static Bitmap bitmap2Square(Bitmap bitmap, int squareSize) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Width and height are scaled separately, so the aspect ratio is not kept: a 200×100
        // bitmap at size 48 gets factors 0.24 and 0.48 and becomes 48×48.
        float scaleWidth = ((float) squareSize) / w;
        float scaleHeight = ((float) squareSize) / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The filter flag true smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }
}
