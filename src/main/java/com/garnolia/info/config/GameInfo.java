/*
 * Builds a GameInfo from the stored or bundled game JSON and uses it to start or fetch the game.
 * fromConfig tries the stored text first, then the bundled one. startGame reads the config afresh
 * on every call and then chooses between opening the game, showing a toast and starting a
 * download.
 */
package com.garnolia.info.config;

import android.content.Context;

import com.bradalor.ad.download.DefaultDloadListener;
import com.bradalor.ad.download.DownloadHelper;
import com.utils.lib.ss.common.CheckHelper;
import com.utils.lib.ss.common.PkgHelper;
import com.utils.lib.ss.common.ToastHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The game this app is for, read from its config: the game detail that StartActivity stored
 * through GameInfoDbHelper, else assets/configfile. Both hold the same JSON object, whose
 * "game_comment" array holds the players' comments.
 */
public class GameInfo {

	private String gameId = null;
	private String name = null;
	private String icon = null;
	private String type = null;
	private String introduce = null;
	private String downUrl = null;
	private String pkg = null;
	private String url = null;
	private String tel = null;
	private String email = null;
	private String qq = null;
	private String group = null;
	/**
	 * Starts as an empty list, so the field is filled before parsing replaces it.
	 */
	private ArrayList<Person> personList = new ArrayList<Person>();

	/**
	 * Returns the stored game detail when it parses, else the bundled config; null when neither
	 * does.
	 */
	public static GameInfo fromConfig(Context context) {
		GameInfo gameInfo = fromJson(GameInfoDbHelper.getGameInfo(context));
		if (gameInfo == null) {
			gameInfo = fromJson(ConfigHelper.getConfigString(context));
		}
		return gameInfo;
	}

	/**
	 * Returns null when the text is not a JSON object.
	 */
	private static GameInfo fromJson(String json) {
		try {
			// Any exception, including for text that is null or not an object, returns null here,
			// and that null is what lets fromConfig fall back to the bundled config.
			JSONObject jsonObject = new JSONObject(json);
			GameInfo gameInfo = new GameInfo();
			// optString leaves missing keys as non-null fields, so a parsed GameInfo's string
			// getters never return null.
			gameInfo.gameId = jsonObject.optString("id");
			gameInfo.name = jsonObject.optString("name");
			gameInfo.icon = jsonObject.optString("icon");
			gameInfo.type = jsonObject.optString("type");
			gameInfo.introduce = jsonObject.optString("introduce");
			gameInfo.downUrl = jsonObject.optString("down_url");
			gameInfo.pkg = jsonObject.optString("pkg");
			gameInfo.url = jsonObject.optString("url");
			gameInfo.tel = jsonObject.optString("tel");
			gameInfo.email = jsonObject.optString("email");
			gameInfo.qq = jsonObject.optString("qq");
			gameInfo.group = jsonObject.optString("group");
			// Person.fromJson gets the whole JSON text rather than the parsed object.
			gameInfo.personList = Person.fromJson(json);
			return gameInfo;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 启动游戏，未安装时下载
	 */
	public static void startGame(Context context) {
		// With no readable config at all, nothing happens and no message is shown.
		GameInfo gameInfo = fromConfig(context);
		if (gameInfo == null) {
			return;
		}
		String pkgName = gameInfo.getPkg();
		// An installed package wins; otherwise the download URL decides. For example, an empty pkg
		// with down_url set skips the install check and downloads under the game id.
		if (!CheckHelper.isNullOrEmpty(pkgName) && PkgHelper.checkInstall(context, pkgName)) {
			PkgHelper.openAPKByPkgName(context, pkgName);
		} else if (CheckHelper.isNullOrEmpty(gameInfo.getDownUrl())) {
			ToastHelper.makeText(context, "下载地址不正确，正确失败");
		} else {
			DownloadHelper.download(gameInfo.getDownUrl(), gameInfo.getGameId(),
					new DefaultDloadListener(context));
		}
	}

	public String getGameId() {
		return gameId;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getType() {
		return type;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public String getPkg() {
		return pkg;
	}

	public String getUrl() {
		return url;
	}

	public String getTel() {
		return tel;
	}

	public String getEmail() {
		return email;
	}

	public String getQq() {
		return qq;
	}

	public String getGroup() {
		return group;
	}

	public ArrayList<Person> getPersonList() {
		return personList;
	}
}
