/*
 * Provides bitmap helpers for scaling a bitmap to an exact size, encoding it as PNG bytes, and
 * shrinking it step by step until its encoded size fits a kilobyte limit. The size-limited
 * overload measures each candidate with bitmapToByteArray and rescales it with the exact-size
 * overload until it fits.
 */
package com.valdafen.wm.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * 功能:bitmap转化为byte[]，以及Bitmap缩放方法
 */
public class BitmapUtils {

	private static final String TAG = "BitmapUtils";

	/** 缩放图片方法
	 * @param bitmap 被缩放的bitmap
	 * @param widht 目标宽度
	 * @param height 目标高度
	 * @return 缩放后的bitmap
	 */
	public static Bitmap getZoomImage(Bitmap bitmap, double widht, double height) {
		if (bitmap == null) {
			return null;
		}
		if (bitmap.isRecycled()) {
			return null;
		}
		// Returns null for a null or recycled bitmap, or when either target side is zero or
		// negative.
		if (widht <= 0 || height <= 0) {
			return null;
		}
		// 获取Bitmap资源的宽和高
		float bitW = bitmap.getWidth();
		float bitH = bitmap.getHeight();

		// 指定的宽和高
		float newW = (float) widht;
		float newH = (float) height;

		// 计算缩放比例
		float scaleW = newW / bitW;
		// Each axis scales on its own, so the aspect ratio can change: 200x100 resized to 100x100
		// gives scaleW 0.5 and scaleH 1.0.
		float scaleH = newH / bitH;

		// 创建操作图片用的Matrix对象
		Matrix mMatrix = new Matrix();

		// 缩放图片操作
		mMatrix.postScale(scaleW, scaleH);

		return Bitmap.createBitmap(bitmap, 0, 0, (int) bitW, (int) bitH, mMatrix, true);
	}

	/** 把Bitmap转换为byte[]
	 * @param bitmap 源Bitmap
	 * @param flag 是否需要回收bitmap
	 * @return 转换后byte[]
	 */
	public static byte[] bitmapToByteArray(Bitmap bitmap, boolean flag) {
		if (bitmap == null) {
			return null;
		}
		if (bitmap.isRecycled()) {
			return null;
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// Encodes as PNG, which is lossless, so the byte count depends only on the pixel content.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		// Recycling happens only after compress has written the bytes into the stream.
		if (flag) {
			bitmap.recycle();
		}
		byte[] result = outputStream.toByteArray();
		try {
			outputStream.close();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}


	/**
	 * 功能:根据目标大小(kb)来压缩bitmap
	 *
	 * @param src    源bitmap
	 * @param target 目标大小的kb
	 * @return 压缩后的bitmap
	 */
	public static Bitmap getZoomImage(Bitmap src, double target) {
		if (src == null) {
			return null;
		}
		if (src.isRecycled()) {
			return null;
		}

		// Integer division rounds down, so 1023 bytes counts as 0 KB.
		int length = (bitmapToByteArray(src, false)).length / 1024;
		while (length > target) {
			// Area shrinks by the ratio, so each side shrinks by its square root. For example, 400
			// KB against a 100 KB target gives ratio 4, so each side is halved.
			double ratio = length / target;
			double widht = src.getWidth() / Math.sqrt(ratio);
			double height = src.getHeight() / Math.sqrt(ratio);
			src = getZoomImage(src, widht, height);
			length = (bitmapToByteArray(src, false)).length / 1024;
		}

		return src;
	}
}
