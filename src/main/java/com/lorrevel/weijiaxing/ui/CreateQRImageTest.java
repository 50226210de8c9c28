/*
 * Encodes a string as a 300×300 QR code with ZXing, turns the module matrix into a black-and-white
 * bitmap and puts it in the given ImageView.
 */
package com.lorrevel.weijiaxing.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 把文字生成二维码图片放进 ImageView
 */
public class CreateQRImageTest {
    private static final int SIZE = 300;

    public void createQRImage(String content, ImageView imageView) {
        // Null or empty content returns at once and leaves the ImageView unchanged.
        if (content == null || content.length() == 0) {
            return;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // The UTF-8 hint lets non-ASCII text such as Chinese be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Row-major fill: pixel (x, y) lives at y * SIZE + x, so (5, 2) lands at index
                    // 605.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On an encoding failure the trace is printed and the ImageView keeps its old image.
            e.printStackTrace();
        }
    }
}
