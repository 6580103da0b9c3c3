/*
 * Checks that the contact screen shows the four contact entries from the stored game config, each
 * after its label, and that a placeholder string replaces every entry once those fields are
 * emptied in the stored config.
 */
package com.garnolia.info.tools;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.AppTestCase;
import com.garnolia.info.config.GameInfoDbHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TelActivityTest extends AppTestCase {

	/**
	 * Builds a new activity on every call, created, started and resumed through setup(), so the
	 * texts reflect the config as it is stored at that moment; the array order is phone, email,
	 * QQ, then player group.
	 */
	private static String[] contacts() {
		TelActivity activity = Robolectric.buildActivity(TelActivity.class).setup().get();
		int[] ids = { R.id.tel_textview, R.id.email_textview, R.id.qq_textview, R.id.player_qq_textview };
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			texts[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
		}
		return texts;
	}

	@Test
	public void showsTheConfigsContactsAndTheStringsForEmptyOnes() {
		assertEquals("[客服电话：400-000-1001, 客服邮箱：service@official-site.example, 客服QQ：10001001, 玩家QQ群：20001001]",
				java.util.Arrays.toString(contacts()));
		// Stores game 1001 with all four contact fields empty; the next contacts() call builds a
		// new activity, so it reads these values rather than the earlier ones.
		GameInfoDbHelper.updateGameInfo(context(), "{\"id\":\"1001\",\"tel\":\"\",\"email\":\"\",\"group\":\"\",\"qq\":\"\"}");
		assertEquals("[客服电话：暂无, 客服邮箱：暂无, 客服QQ：暂无, 玩家QQ群：暂无]", java.util.Arrays.toString(contacts()));
	}
}
