package com.eldanex.modules.web;

import android.net.Uri;
import android.text.TextUtils;

import com.eldanex.modules.util.NetUtils;

/**
 * Turns a web command into a call on its WebCmdHandler. A command is an http(s) address, which
 * opens as a web page, or guagua://NAME?ARGS:
 * close, pagestart, refresh, reload; mission?id=; web?url=&title= (also the deep link
 * guagua://com.eldanex.action_viewweb/URL); browser?url=&title=; text?text=;
 * room?roomid=&sid=&face=&title=; event?event=&label=; home?frg=&sub=. Any other name goes to
 * onCommandWithArgs with the raw query.
 */
public final class WebCmdDispatcher {

	private WebCmdHandler handler;

	public void setWebCmdHandler(WebCmdHandler handler) {
		this.handler = handler;
	}

	/**
	 * Dispatches the command; title names the page for the commands that open one and carry no
	 * title of their own. Returns false for an empty command or one of no known form.
	 */
	public boolean dispatch(String command, String title) {
		if (handler == null || TextUtils.isEmpty(command)) {
			return false;
		}
		if (command.startsWith("http://") || command.startsWith("https://")) {
			handler.openWebPage(command, title);
			return true;
		}
		if (!command.startsWith("guagua://")) {
			return false;
		}
		String viewWeb = "guagua://com.eldanex.action_viewweb/";
		if (command.startsWith(viewWeb)) {
			handler.openWebPage(command.substring(viewWeb.length()), title);
			return true;
		}
		Uri uri = Uri.parse(command);
		String name = uri.getHost();
		String pageTitle = uri.getQueryParameter("title") != null ? uri.getQueryParameter("title") : title;
		if ("close".equals(name)) {
			handler.onClose();
		} else if ("pagestart".equals(name)) {
			handler.onPageStart();
		} else if ("refresh".equals(name)) {
			handler.onRefresh();
		} else if ("reload".equals(name)) {
			handler.onReload();
		} else if ("mission".equals(name)) {
			handler.openNewMission(NetUtils.toInt(uri.getQueryParameter("id")));
		} else if ("web".equals(name)) {
			handler.openWebPage(uri.getQueryParameter("url"), pageTitle);
		} else if ("browser".equals(name)) {
			handler.openExternalUrl(uri.getQueryParameter("url"), pageTitle);
		} else if ("text".equals(name)) {
			handler.onTextCommand(uri.getQueryParameter("text"));
		} else if ("room".equals(name)) {
			handler.onRoomBannerClick(uri.getQueryParameter("roomid"), uri.getQueryParameter("sid"),
					uri.getQueryParameter("face"), pageTitle);
		} else if ("event".equals(name)) {
			handler.onEvent(uri.getQueryParameter("event"), uri.getQueryParameter("label"));
		} else if ("home".equals(name)) {
			handler.updateHomeFragment(NetUtils.toInt(uri.getQueryParameter("frg")), uri.getQueryParameter("sub"));
		} else {
			handler.onCommandWithArgs(name, uri.getEncodedQuery());
		}
		return true;
	}
}
