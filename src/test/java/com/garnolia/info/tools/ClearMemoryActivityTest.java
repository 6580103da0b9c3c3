/*
 * Fills ImageLoader's memory and disk caches, an apk in the download folder and an image file,
 * then starts ClearMemoryActivity and checks that all of them are removed while the animation
 * plays. After the main looper is moved two seconds ahead, the result and the grid of five special
 * persons show. Tapping a person starts ScreenAdService, and the start-game button requests the
 * game's apk URL.
 */
package com.garnolia.info.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.bradalor.ad.screen.ScreenAdService;
import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.AppTestCase;
import com.garnolia.info.config.GameInfo;
import com.garnolia.info.config.Person;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.utils.lib.ss.common.FileHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import stub.StubServer;

public class ClearMemoryActivityTest extends AppTestCase {

	@Test
	public void clearsTheCachesWhileTheAnimationPlaysThenShowsTheResult() throws Exception {
		ImageLoader loader = ImageLoader.getInstance();
		// ImageLoader needs init before its memory and disk caches can be used.
		loader.init(ImageLoaderConfiguration.createDefault(context()));
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		loader.getMemoryCache().put("icon", bitmap);
		loader.getDiskCache().save("http://files.example/icon.png", bitmap);
		// These two files, like the cache entries, must be gone after clearing.
		File apk = FileHelper.createFile(FileHelper.getDownApkDirFile(), "old.apk");
		File image = FileHelper.getImageFile("ad.png");
		FileHelper.createFile(image.getParentFile(), "ad.png");

		ClearMemoryActivity activity = Robolectric.buildActivity(ClearMemoryActivity.class).setup().get();
		View result = activity.findViewById(R.id.clear_result_layout);
		assertEquals(View.GONE, result.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.start_game_textview).getVisibility());
		// The clearing finishes after setup returns, so the test waits until the apk, the image
		// and the disk-cache file are all gone.
		waitFor(() -> !apk.exists() && !image.exists() && !loader.getDiskCache().get("http://files.example/icon.png").exists());
		assertNull(loader.getMemoryCache().get("icon"));

		// Moves the main looper's clock two seconds ahead so the delayed result step runs; until
		// then the result layout stays GONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, activity.findViewById(R.id.anim_imageview).getVisibility());
		assertEquals(View.VISIBLE, result.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.person_layout).getVisibility());
		GridView fans = (GridView) activity.findViewById(R.id.person_gridview);
		assertEquals(5, fans.getCount());
		ArrayList<Person> persons = Person.initSpecialPersons();
		for (int i = 0; i < 5; i++) {
			int id = Integer.parseInt(persons.get(i).getImage().substring("drawable://".length()));
			assertEquals("special_person_img_" + (i + 1), activity.getResources().getResourceEntryName(id));
		}
		fans.performItemClick(null, 2, 2);
		assertEquals(ScreenAdService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		activity.findViewById(R.id.start_game_textview).performClick();
		// The start-game click must fetch the game's configured download URL once.
		String apkUrl = StubServer.key(GameInfo.fromConfig(activity).getDownUrl());
		waitFor(() -> server.count(apkUrl) == 1);
	}
}
