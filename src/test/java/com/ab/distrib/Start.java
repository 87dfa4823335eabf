/*
 * Command-line launcher that runs the app once under Robolectric and dumps what it shows. main
 * makes sure a prosody chat server on port 5222 and the ShopServer are up, passes the chosen entry
 * activity name through a system property, and runs the nested Run test through JUnitCore in the
 * same JVM. Run finds the matching launcher activity, brings it to resumed, draws its window to a
 * PNG under target, and prints every visible text. The exit code is 0 only if that test passed.
 */
package com.ab.distrib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

/**
 * 启动命令：开启替身服务器和聊天服务器 prosody，按清单的启动 Intent 在 Robolectric 中运行应用（经 StartApp 进入 NewMain，
 * 参数 DistributonAppMain 则进入它），把屏幕存为 target/start-入口.png 并打印屏上的文字
 */
public class Start {

	public static void main(String[] args) throws Exception {
		// A system property is used because JUnit instantiates Run and it cannot take arguments.
		// The default entry is NewMain.
		System.setProperty("start.entry", args.length > 0 ? args[0] : "NewMain");
		// 聊天服务器 prosody 没在运行时由这里启动，结束时关掉
		Process prosody = null;
		// Only a prosody started here is destroyed at the end; one that was already listening is
		// left running.
		if (!listening(5222)) {
			new File("target").mkdirs();
			prosody = new ProcessBuilder("prosody", "--config", new File("stubs/prosody/prosody.cfg.lua").getAbsolutePath())
					.redirectErrorStream(true).redirectOutput(new File("target/prosody.log")).start();
			// Waits up to 50 × 100 ms = 5 s for the port to open, then continues either way.
			for (int i = 0; i < 50 && !listening(5222); i++) {
				Thread.sleep(100);
			}
		}
		shopserver.ShopServer.startOnce();
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		if (prosody != null) {
			prosody.destroy();
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private static boolean listening(int port) {
		try (Socket socket = new Socket()) {
			// Uses a 300 ms connect timeout, and any failure counts as not listening.
			socket.connect(new InetSocketAddress("127.0.0.1", port), 300);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Fixed 360×640 dp screen at xhdpi, which is 720×1280 px. Native graphics mode makes draw
	 * produce real pixels.
	 */
	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run {

		@Test
		public void start() throws Exception {
			String entry = System.getProperty("start.entry");
			Context context = RuntimeEnvironment.getApplication();
			// 清单中的启动 Intent
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(context.getPackageName());
			List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
			String name = null;
			for (ResolveInfo info : found) {
				// Matches on the simple class name; if several activities match, the last one
				// wins.
				if (info.activityInfo.name.endsWith("." + entry)) {
					name = info.activityInfo.name;
				}
			}
			if (name == null) {
				throw new IllegalArgumentException("no launcher activity " + entry);
			}
			Intent intent = new Intent(launcher).setClassName(context, name);
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
			// Runs pending main-thread work so the first screen has settled before it is captured.
			ShadowLooper.idleMainLooper();

			View decor = activity.getWindow().getDecorView();
			// The bitmap takes the decor's laid-out size.
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			File file = new File("target", "start-" + entry + ".png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println(activity.getClass().getName() + " -> " + file.getPath());
			printTexts(decor);
		}

		private static void printTexts(View view) {
			// A view that is invisible or gone skips its whole subtree.
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			// Empty texts are left out.
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println(((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					printTexts(group.getChildAt(i));
				}
			}
		}
	}
}
