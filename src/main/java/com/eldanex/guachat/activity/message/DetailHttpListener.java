/*
 * Turns each answer to a conversation request into changes on PrivateLetterDetailActivity: letters
 * are merged into the adapter's items and sorted, and lastTime takes the first letter's time after
 * sorting. Failures show a message, and a connect error on a page request reads that page from the
 * device through startMessageTask.
 */
package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.bean.PrivateMessage;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.PrivateMessageRequest;
import com.eldanex.guachat.util.AppUtils;

import java.util.ArrayList;

/**
 * PrivateLetterDetailActivity's answers: a page of letters joins the conversation (in time order,
 * kept on the device); a sent letter joins it and the box empties. Without the network a page
 * comes from the device instead.
 */
final class DetailHttpListener extends HttpListener {
	private final PrivateLetterDetailActivity owner;

	DetailHttpListener(PrivateLetterDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		PrivateMessageRequest request = (PrivateMessageRequest) source;
		HttpResponse response = request.response;
		ArrayList<PrivateMessage> list;
		// A sent letter comes back as one object in data, so it is wrapped in a one-item list for
		// the merge; only page answers move page on.
		if (request.type == PrivateMessageRequest.SEND) {
			list = new ArrayList<PrivateMessage>();
			list.add((PrivateMessage) response.data);
			owner.messageInput.setText("");
		} else {
			list = response.list;
			owner.page = response.page + 1;
		}
		// The flag is false only for type 10002, the one type whose letters are also handed to
		// storeLastTime.
		owner.mergeMessages(owner.adapter.items, list, request.type != 10002);
		if (request.type == 10002) {
			PrivateLetterDetailActivity.storeLastTime(owner, list);
		}
		owner.adapter.sortItems();
		if (!owner.adapter.items.isEmpty()) {
			owner.lastTime = AppUtils.parseTime(owner.adapter.items.get(0).getCreateTime());
		}
		owner.adapter.notifyDataSetChanged();
		owner.refreshList();
	}

	@Override
	public void onServerFault(Object source) {
		owner.showMessage(((PrivateMessageRequest) source).response.message);
		owner.refreshList();
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		PrivateMessageRequest request = (PrivateMessageRequest) source;
		owner.showMessage("网络连接失败，请检查网络设置");
		if (request.type == PrivateMessageRequest.SEND) {
			owner.refreshList();
		} else {
			// Without the network, a page request falls back to the device's letters for the same
			// page, while a failed send only refreshes the list.
			PrivateLetterDetailActivity.startMessageTask(owner, request.type, owner.page);
		}
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		owner.showMessage("数据解析失败");
		owner.refreshList();
	}
}
