package com.eldanex.modules.web;

/**
 * What a web command asks the app to do; WebCmdDispatcher calls one method per command.
 */
public interface WebCmdHandler {

	void onClose();

	void onPageStart();

	void onRefresh();

	void onReload();

	void openNewMission(int missionId);

	void openWebPage(String url, String title);

	void openExternalUrl(String url, String title);

	void onTextCommand(String text);

	void onCommandWithArgs(String cmd, String args);

	void onRoomBannerClick(String roomId, String sid, String faceUrl, String title);

	void onEvent(String event, String label);

	void updateHomeFragment(int frgId, String subId);
}
