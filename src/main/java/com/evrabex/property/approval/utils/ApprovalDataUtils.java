/*
 * Static helpers for approval screens: they turn the server's Chinese status text into the integer
 * state codes below, map those codes to colours and icons, convert attachment lists between the
 * picture picker's LocalMedia and FileInfo, and format elapsed time between approvers. getState
 * and getUserState return 0 for empty or unknown text. The colour, icon and elapsed-time helpers
 * all rely on those codes. The class holds no state, so calls can come in any order.
 */
package com.evrabex.property.approval.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.yishengyue.lifetime.commonutils.util.DateUtil;
import com.evrabex.property.R;
import com.evrabex.property.approval.bean.ApprovalPerson;
import com.evrabex.property.approval.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 审批数据工具类
 */
 public class ApprovalDataUtils
{
	public static final String TAG_LEAVE = "LEAVE";//请假签
	public static final String TAG_COMMON = "TY";//通用签
	public static final String TAG_CHAPTER = "YZ";//章刻签

	/**
	 * 审批状态
	 */
	public static final int STATE_UNDERWAY = 11;//审批中
	public static final int STATE_PASS = 12;//已通过|已同意
	public static final int STATE_REFUSE = 13;//已拒绝
	public static final int STATE_CANCEL = 14;//已撤销

	/**
	 * 审批人状态
	 */
	public static final int USER_STATE_CREATE = 15;//创建申请
	public static final int USER_STATE_UNDERWAY = 16;//待审核|审核中
	public static final int USER_STATE_TRANSFER = 17;//已转交
	public static final int USER_STATE_PASS = 18;//已通过|已同意|已处理|已执行
	public static final int USER_STATE_REFUSE = 19;//已拒绝
	public static final int USER_STATE_CANCEL = 20;//已撤销

	/**
	 * 类型
	 */
	public  static final int TYPE_LEAVE = 1;//请假签
	public  static final int TYPE_CHAPTER = 2;//章刻签
	public  static final int TYPE_COMMON = 3;//通用签

	/**
	 * 获取未选文件列表数据
	 * @param alreadyFiles
	 * @param allFiles
	 * @return
	 */
	public  static List<FileInfo> getExcludeFileInfoList(List<FileInfo> alreadyFiles,
														List<FileInfo> allFiles){
		// Keeps allFiles order and skips files already chosen. Whether a file counts as chosen
		// depends on FileInfo equality through contains. A null or empty allFiles gives null, but
		// an empty list when every file is already chosen.
		List<FileInfo> notExistFileInfos = new ArrayList<>();
		if(allFiles == null || allFiles.size()== 0){
			return null;
		}
		for (FileInfo fileInfo : allFiles) {
			if(fileInfo == null){
				continue;
			}
			if(!alreadyFiles.contains(fileInfo)){
				notExistFileInfos.add(fileInfo);
			}
		}
		return  notExistFileInfos;
	}


	/**
	 * Wraps each picked media path in a File inside a FileInfo. Null entries are skipped, and a
	 * null or empty input gives null rather than an empty list.
	 */
	public static List<FileInfo> covertToFileInfo(List<LocalMedia> data){
		if(data != null && data.size() != 0){
			List<FileInfo> temps = new ArrayList<>();
			for (LocalMedia localMedia : data) {
				if(localMedia == null){
					continue;
				}
				temps.add(new FileInfo(new File(localMedia.getPath())));
			}
			return  temps;
		}
		return null;
	}

	/**
	 * 文件信息转本地图片选取
	 * @param data
	 * @return
	 */
	public static List<LocalMedia> covertToLocalMedia(List<FileInfo> data){
		// The reverse of covertToFileInfo, with the same rules: null items are skipped and a null
		// or empty input gives null.
		if(data != null && data.size() != 0){
			List<LocalMedia> temps = new ArrayList<>();
			for (FileInfo fileInfo : data) {
				if(fileInfo == null){
					continue;
				}
				String path = fileInfo.file.getPath();
				// The file's path is passed as both constructor arguments.
				temps.add(new LocalMedia(path,path));
			}
			return  temps;
		}
		return null;
	}

	/**
	 * Removes every pick of the path, so a deleted attachment is not picked or sent again.
	 */
	public static void removeMedia(List<LocalMedia> data, String path) {
		// Removing through the iterator lets matches be deleted during the loop without a
		// ConcurrentModificationException. Duplicates of the path are all removed, and path must
		// not be null.
		for (Iterator<LocalMedia> it = data.iterator(); it.hasNext(); ) {
			if (path.equals(it.next().getPath())) {
				it.remove();
			}
		}
	}

	/**
	 * 获取审批状态颜色
	 * @param state
	 * @return
	 */
	public static int getApprovalStatusColor(int state){
		// Any code outside STATE_UNDERWAY..STATE_CANCEL, including the 0 from getState, keeps this
		// default.
		int defaultColor = Color.parseColor("#333333"); //默认颜色
		switch (state) {
			case STATE_UNDERWAY:
				defaultColor =  Color.parseColor("#EC9265");
				break;
			case STATE_PASS:
				defaultColor = Color.parseColor("#7CC46A");
				break;
			case STATE_REFUSE:
				defaultColor = Color.parseColor("#FF5D45");
				break;
			case STATE_CANCEL:
				defaultColor = Color.parseColor("#9B9B9B");
				break;
		}
		return  defaultColor;
	}

	/**
	 * 获取图片资源
	 * @param state
	 * @return
	 */
	public static int getApprovalStatusIconRes(String state){
		int drawableRes = 0;//默认没有
		// The text goes through getState. STATE_UNDERWAY, empty and unknown text all fall through
		// to 0, meaning no icon.
		switch (getState(state)) {
			case STATE_PASS:
				drawableRes = R.mipmap.img_approval_pass;//审批通过
				break;
			case STATE_REFUSE:
				drawableRes = R.mipmap.img_approval_refuse;//拒绝
				break;
			case STATE_CANCEL://已撤销
				drawableRes = R.mipmap.img_approval_cancel;
				break;
		}
		return  drawableRes;
	}


	/**
	 * The checks run in order, so the first match wins. For example, text containing both "同意" and
	 * "拒绝" gives STATE_PASS. The 0 result matches none of the codes 11–14.
	 */
	public static int getState(String state){
		if (TextUtils.isEmpty(state))return 0;
		if(state.contains("通过") || state.contains("同意")){
			return STATE_PASS;
		}else if(state.contains("拒绝")){
			return STATE_REFUSE;
		}else if(state.contains("撤销")){
			return STATE_CANCEL;
		}else if(state.contains("审核中")){
			return STATE_UNDERWAY;
		}
		return 0;
	}

	/**
	 * 获取审批人状态
	 * @param state
	 * @return
	 */
	public static int getUserState(String state){
		// Same order rule as getState, but it also recognises "创建" and "转交". These are checked
		// last, so "创建" together with "拒绝" gives USER_STATE_REFUSE.
		if(TextUtils.isEmpty(state))return 0;
		if(state.contains("通过") || state.contains("同意")){
			return USER_STATE_PASS;
		}else if(state.contains("拒绝")){
			return USER_STATE_REFUSE;
		}else if(state.contains("撤销")){
			return USER_STATE_CANCEL;
		}else if(state.contains("审核中")){
			return USER_STATE_UNDERWAY;
		}else if(state.contains("创建")){
			return USER_STATE_CREATE;
		}else if(state.contains("转交")){
			return USER_STATE_TRANSFER;
		}
		return  0;
	}


	/**
	 * 数字转中文数字（1-10）
	 * @param strength
	 * @return
	 */
	public static String getStuffLevel(int strength) {
		// Only 1 to 10 have a Chinese numeral; any other value gives an empty string.
		switch (strength) {
			case 1:
				return "一";
			case 2:
				return "二";
			case 3:
				return "三";
			case 4:
				return "四";
			case 5:
				return "五";
			case 6:
				return "六";
			case 7:
				return "七";
			case 8:
				return "八";
			case 9:
				return "九";
			case 10:
				return "十";
		}
		return "";
	}



	/**
	 * 获取耗时
	 * @param everyUserActionIndex
	 * @return
	 */
	public static String getElapsedTime(List<ApprovalPerson> approvalPersons,int everyUserActionIndex) {
		if(approvalPersons == null || approvalPersons.size() == 0){
			return "";
		}
		// everyUserActionIndex must be a valid position in the list.
		ApprovalPerson approvalPerson = approvalPersons.get(everyUserActionIndex);
		if(approvalPerson == null){
			return "";
		}
		// Only text containing "审核中" without an earlier-matching word reaches the waiting branch.
		// Every other state shows the approver's own time.
		int userState = ApprovalDataUtils.getState(approvalPerson.state);
		if(userState == ApprovalDataUtils.STATE_UNDERWAY){
			ApprovalPerson lastProcessTimeApprovalPerson = null;
			// At index 0 there is no previous approver, so the method falls through to the final
			// return null.
			if(everyUserActionIndex-1 >= 0){
				lastProcessTimeApprovalPerson = approvalPersons.get(everyUserActionIndex-1);
			}
			if(lastProcessTimeApprovalPerson != null){
				String lastProcessTime = lastProcessTimeApprovalPerson.dateTime;
				String currentEveryUserProcessTime = approvalPerson.dateTime;
				long lastProcessTimeLong = DateUtil.getLongByFormatTwo(
						lastProcessTime,
						"yyyy-MM-dd HH:mm");
				long currentUserProcessTimeLong = DateUtil.getLongByFormatTwo(
						currentEveryUserProcessTime,
						"yyyy-MM-dd HH:mm");
				long elapsedTime = currentUserProcessTimeLong - lastProcessTimeLong;
				if(elapsedTime <= 0){
					return "";
				}
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("已等待");
				// The difference is read as milliseconds. For example, 3,723,000 gives 1 hour, 2
				// minutes and 3 seconds, so "已等待1小时2分3秒". Zero parts are left out.
				long hours = elapsedTime / (60 * 60 * 1000);
				long minutes = (elapsedTime % (60 * 60 * 1000)) / (60 * 1000);
				long seconds = (elapsedTime % (60 * 1000)) / 1000;
				if (hours > 0) {
					stringBuilder.append((hours + "小时"));
				}
				if (minutes > 0) {
					stringBuilder.append(minutes + "分");
				}
				if (seconds > 0) {
					stringBuilder.append((seconds + "秒"));
				}
				return  stringBuilder.toString();
			}
		}else{
			// Reformats this approver's dateTime with DateUtil into "MM-dd HH:mm" for display.
			String everyUserProcessTime = approvalPerson.dateTime;
			String time = DateUtil.getStringByFormatFour(everyUserProcessTime,"MM-dd HH:mm");
			return time;
		}
		return  null;
	}


	/**
	 * 获取共耗时
	 * @param approvalPersons
	 * @return
	 */
	public static String getTotalElapsedTime(List<ApprovalPerson> approvalPersons) {
		if(approvalPersons == null || approvalPersons.size() == 0){
			return "";
		}
		// Measures from the first approver's dateTime to the last one's. A single-entry list
		// compares an entry with itself, so the gap is 0 and the result is "".
		ApprovalPerson firstApprovalPerson = approvalPersons.get(0);
		ApprovalPerson lastApprovalPerson = approvalPersons.get(approvalPersons.size() - 1);
		if(firstApprovalPerson != null){
			String startTime = firstApprovalPerson.dateTime;
			String endTime = lastApprovalPerson.dateTime;
			long startTimeLong = DateUtil.getLongByFormatTwo(startTime, "yyyy-MM-dd HH:mm");
			long endTimeLong = DateUtil.getLongByFormatTwo(endTime, "yyyy-MM-dd HH:mm");
			long elapsedTime = endTimeLong - startTimeLong;
			if(elapsedTime <= 0){
				return "";
			}
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("共耗时");
			// Same split as getElapsedTime, but minutes use "分钟". For example, 5,400,000 ms gives
			// "共耗时1小时30分钟", with the zero seconds left out.
			long hours = elapsedTime / (60 * 60 * 1000);
			long minutes = (elapsedTime % (60 * 60 * 1000)) / (60 * 1000);
			long seconds = (elapsedTime % (60 * 1000)) / 1000;
			if (hours > 0) {
				stringBuilder.append(hours + "小时");
			}
			if (minutes > 0) {
				stringBuilder.append(minutes + "分钟");
			}
			if (seconds > 0) {
				stringBuilder.append((seconds + "秒"));
			}
			return  stringBuilder.toString();
		}
		return  null;
	}
}
