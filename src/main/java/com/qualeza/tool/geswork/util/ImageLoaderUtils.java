/*
 * Configures Universal Image Loader and shows images in ImageViews by joining a fixed remote base
 * with a relative path. Each show method with a fallback sets a placeholder background when the
 * path is empty. Otherwise it builds DisplayImageOptions (common, round or user icon) and passes
 * the full URL to the private displayImage. initImageLoader must run before any display call,
 * because ImageLoader.getInstance() must be initialized before it can display.
 */
package com.qualeza.tool.geswork.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qualeza.tool.geswork.R;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtils {
	/**
	 * 初始化universal ImageLoader
	 * @param context
	 */
	public static void initImageLoader(Context context){
		// Memory cache is capped at 20% of the app's available memory and disk cache at 50 × 1024
		// × 1024 = 52,428,800 bytes. Three threads load images in FIFO order, and only one size of
		// each image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				// 线程优先级
				.threadPriority(Thread.NORM_PRIORITY)
				.denyCacheImageMultipleSizesInMemory()
				// 缓存文件命名方式
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				// default
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				// 内存缓存的最大值 
				.memoryCacheSizePercentage(20)
				// 50 Mb sd卡(本地)缓存的最大值
				.diskCacheSize(50 * 1024 * 1024)
				// 线程池内加载的数量
				.threadPoolSize(3)
				.build();
		// 全局初始化此配置
		ImageLoader.getInstance().init(config);
	}
	/**
	 * 使用Universal ImageLoader显示图片
	 * @param imageView 加载图片的控件
	 * @param displayImageOptions 显示图片的设置信息
	 * @param imageUrl 图片的url
	 */
	private static void displayImage(ImageView imageView,
			DisplayImageOptions displayImageOptions, String imageUrl) {
		// Note the argument order: the library takes the URL first, then the view.
		ImageLoader.getInstance().displayImage(imageUrl, imageView,
				displayImageOptions);
	}

	/**
	 * 使用Universal ImageLoader显示图片
	 * @param imageView 加载图片的控件
	 * @param displayImageOptions 显示图片的设置信息
	 * @param imageUrl 图片的url
	 */
	private static void displayImage(ImageView imageView,
			DisplayImageOptions displayImageOptions, String imageUrl, ImageLoadingListener imageLoadingListener) {
		ImageLoader.getInstance().displayImage(imageUrl, imageView,
				displayImageOptions, imageLoadingListener);
	}

	/**
	 * 显示圆形头像
	 * @param headPortrait 头像的url
	 * @param imageView 加载图片的控件
	 */
	public static void showRoundUserIcon(String headPortrait,
			ImageView imageView) {
		// An empty or null path sets the placeholder as the view background and starts no
		// download.
		if (TextUtils.isEmpty(headPortrait)) {
			imageView.setBackgroundResource(R.drawable.icon_mine_default);
		} else {
			DisplayImageOptions displayImageOptions = ImageLoaderUtils
					.getDisplayImageOptionRound(R.color.color_transparent, 360);
			// The stored value is a path relative to a fixed image base, not a full URL.
			String imageUrl ="http://cdn.example/store/" + headPortrait;
			displayImage(imageView, displayImageOptions, imageUrl);
		}
	}

	/**
	 * 显示头像
	 * @param headPortrait 头像的url
	 * @param imageView 加载图片的控件
	 */
	public static void showUserIcon(String headPortrait,
			ImageView imageView) {
		if (TextUtils.isEmpty(headPortrait)) {
			// The same drawable is used here as the background and, through
			// getUserIconDisplayImageOptions, as the loading, empty and fail image.
			imageView.setBackgroundResource(R.drawable.ic_user_icon);
		} else {
			DisplayImageOptions displayImageOptions = ImageLoaderUtils
					.getUserIconDisplayImageOptions();
			String imageUrl ="http://cdn.example/store/" + headPortrait;
			displayImage(imageView, displayImageOptions, imageUrl);
		}
	}

	/**
	 * 显示工单图标
	 * @param picPath 图标url
	 * @param imageView 加载图片的控件
	 */
	public static void showTodoIcon(String picPath, ImageView imageView) {
		if (TextUtils.isEmpty(picPath)) {
			// The same drawable is used as the background when the path is empty and as the
			// placeholder while loading or on failure.
			imageView.setBackgroundResource(R.drawable.ic_task);
		} else {
			DisplayImageOptions displayImageOptions = ImageLoaderUtils
					.getCommonDisplayImageOption(R.drawable.ic_task);
			String imageUrl ="http://cdn.example/store/" + picPath;
			displayImage(imageView, displayImageOptions, imageUrl);
		}
	}

	/**
	 * 显示验收图片
	 * @param path      显示图片的url
	 * @param imageView 加载图片的控件
	 */
	public static void showAuditIcon(String path, ImageView imageView, int backgroundId) {
		if (TextUtils.isEmpty(path)) {
			// The caller's backgroundId serves both as the empty-path background and as the
			// loading, empty and fail image.
			imageView.setBackgroundResource(backgroundId);
		} else {
			DisplayImageOptions displayImageOptions = ImageLoaderUtils
					.getCommonDisplayImageOption(backgroundId);
			String imageUrl ="http://cdn.example/store/" + path;
			displayImage(imageView, displayImageOptions, imageUrl);
		}
	}

	/**
	 * 显示验收图片
	 * @param path      显示图片的url
	 * @param imageView 加载图片的控件
	 */
	public static void showAuditIcon(String path, ImageView imageView, ImageLoadingListener imageLoadingListener) {
		// Always uses cache_pic_normal as the placeholder and passes the listener on, so the
		// caller gets the library's load callbacks.
		DisplayImageOptions displayImageOptions = ImageLoaderUtils
				.getCommonDisplayImageOption(R.drawable.cache_pic_normal);
		String imageUrl ="http://cdn.example/store/" + path;
		displayImage(imageView, displayImageOptions, imageUrl, imageLoadingListener);
	}

	/**
	 * 用户头像options
	 * @return
     */
	public static DisplayImageOptions getUserIconDisplayImageOptions() {
		// RGB_565 uses 2 bytes per pixel and has no alpha, which halves memory against ARGB_8888.
		// Images are cached in memory and on disk.
		return new DisplayImageOptions.Builder()
				// 设置图片下载期间显示的图片
				.showImageOnLoading(R.drawable.ic_user_icon)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.ic_user_icon)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.ic_user_icon)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置图片下载期间显示的图片
				.showImageOnLoading(R.drawable.ic_user_icon)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 圆形图片options
	 * @param defaultImg 默认图片
	 * @param cornerPX     圆角像素值
     * @return
     */
	public static DisplayImageOptions getDisplayImageOptionRound(int defaultImg, int cornerPX) {
		// ARGB_8888 keeps alpha, so the corners cut by RoundedBitmapDisplayer stay transparent, at
		// 4 bytes per pixel. defaultImg is shown while loading, for an empty URI and on failure.
		return new DisplayImageOptions.Builder()
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(defaultImg)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(defaultImg)
						// 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.ARGB_8888)
						// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
						// 设置图片下载期间显示的图片
				.showImageOnLoading(defaultImg)
						// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
						// 设置显示圆形图片
				.displayer(new RoundedBitmapDisplayer(cornerPX)).build();
	}

	/**
	 * 普通options
	 * @param defaultImage 默认图片
     * @return
     */
	public static DisplayImageOptions getCommonDisplayImageOption(int defaultImage) {
		// One drawable covers loading, empty URI and failure. RGB_565 decoding with memory and
		// disk caching matches the user icon options.
		return new DisplayImageOptions.Builder()
				// 设置图片下载期间显示的图片
				.showImageOnLoading(defaultImage)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(defaultImage)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(defaultImage)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置图片下载期间显示的图片
				.showImageOnLoading(defaultImage)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
