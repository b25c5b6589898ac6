package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.bean.BlackUser;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.WorkInfoRequest;
import com.eldanex.guachat.util.AppUtils;

import java.util.Iterator;

/**
 * BlackListActivity's answers: the first page (10001) replaces the list and the next page to ask
 * for is 1; a further page (10002) is added and the next page moves on; a user taken off (901)
 * leaves the list. Failures end the refresh and are shown.
 */
final class BlackListHttpListener extends HttpListener {
	private final BlackListActivity owner;

	BlackListHttpListener(BlackListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		HttpResponse response = ((WorkInfoRequest) source).response;
		owner.pullDownView.completeRefresh(AppUtils.getRefreshTime());
		owner.blackListView.toggleReloadButton(false);
		if (response.request.type == 901) {
			Iterator<BlackUser> users = owner.listAdapter.dataList.iterator();
			while (users.hasNext()) {
				if (String.valueOf(response.data).equals(users.next().getUid())) {
					users.remove();
					owner.totalCount--;
				}
			}
			owner.listAdapter.notifyDataSetChanged();
			owner.showMessage("已移出黑名单");
		} else if (response.request.type == 10001) {
			owner.listAdapter.setList(response.list);
			BlackListActivity.setFirstPage(owner);
			owner.totalCount = response.total;
		} else {
			owner.listAdapter.addItems(response.list);
			owner.currentPage++;
			owner.totalCount = response.total;
		}
		BlackListActivity.onLoadComplete(owner);
	}

	private void fail(String message) {
		AppUtils.dismissProgressDialog();
		owner.pullDownView.completeRefresh(AppUtils.getRefreshTime());
		owner.blackListView.toggleReloadButton(true);
		owner.showMessage(message);
	}

	@Override
	public void onServerFault(Object source) {
		fail(((WorkInfoRequest) source).response.message);
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		fail("网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		fail("数据解析失败");
	}
}
