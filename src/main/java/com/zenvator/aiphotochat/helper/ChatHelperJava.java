/*
 * Holds process-wide pending strings for code, mind map, chart, diagram and table content, shows a
 * bottom-sheet list of message actions, and writes message text to a file. Clickable spans in
 * CodeHelper and EchartsHelper store content through these setters. showAction consumes a pending
 * code string by copying it instead of opening the list. The static fields have no
 * synchronisation, so every caller shares and overwrites the same values. save checks storage
 * permission before writing and reports the written path through SaveListener.
 */
package com.zenvator.aiphotochat.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.one.yfoo.host.utils.ClipboardUtils;
import com.zenvator.aiphotochat.model.BaseMessageModel;
import com.zenvator.aiphotochat.permissions.PermissionsHelper;
import com.zenvator.aiphotochat.ui.adapter.BaseMessageProvider;
import com.zenvator.aiphotochat.ui.adapter.MessageAdapter;
import com.zenvator.aiphotochat.utils.ShareFileUtils;
import com.xieqing.yfoo.advertising.utils.FileIOUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public class ChatHelperJava {

    /**
     * An empty string means no code is waiting to be copied; showAction tests it with
     * TextUtils.isEmpty, so null behaves the same way.
     */
    private static String CODE = "";
    private static String MINDMAP = "";
    private static String ECHARTS = "";
    private static String MERMAID = "";
    private static String MARKDOWN_TABLE = "";

    public static String getCode() {
        return CODE;
    }

    public static void setCode(String CODE) {
        ChatHelperJava.CODE = CODE;
    }

    public static String getMindmap() {
        return MINDMAP;
    }

    public static void setMindmap(String MindMap) {
        ChatHelperJava.MINDMAP = MindMap;
    }

    public static String getEcharts() {
        return ECHARTS;
    }

    public static void setEcharts(String EChart) {
        ChatHelperJava.ECHARTS = EChart;
    }

    public static String getMermaid() {
        return MERMAID;
    }

    public static void setMermaid(String Mermaid) {
        ChatHelperJava.MERMAID = Mermaid;
    }

    public static String getMarkdownTable() {
        return MARKDOWN_TABLE;
    }

    public static void setMarkdownTable(String MarkdownTable) {
        ChatHelperJava.MARKDOWN_TABLE = MarkdownTable;
    }

    /**
     * Logs the item, then offers the actions on its plain message text.
     */
    static public void showActionByMsg(Context mContext, MessageAdapter mMessageAdapter, BaseMessageModel messageModel) {
        Timber.d("item type %s", messageModel.getItemType());
        Timber.d("item msg %s", messageModel.getMsg());
        ChatHelperJava.showAction(mContext, mMessageAdapter, messageModel.getMsg());
    }

    /**
     * Receives the full path after a successful write, right after the confirmation dialog is
     * shown.
     */
    public static interface SaveListener {
        void succeed(String filepath);
    }

    /**
     * Runs the reasoning text through BaseMessageProvider.removeGreaterThanFromText before
     * offering the same actions on it.
     */
    static public void showActionByReasoningMsg(Context mContext, MessageAdapter mMessageAdapter, BaseMessageModel messageModel) {
        Timber.d("item type %s", messageModel.getItemType());
        String reasoningMsg = BaseMessageProvider.removeGreaterThanFromText(messageModel.getReasoningMsg());
        Timber.d("item reasoningMsg %s", reasoningMsg);
        ChatHelperJava.showAction(mContext, mMessageAdapter, reasoningMsg);
    }

    static public void showAction(final Context mContext, MessageAdapter mMessageAdapter, final String msg) {

        // While a code snippet is pending, it is copied and the list is not shown. Resetting it to
        // empty keeps the next call from copying it again.
        if (!TextUtils.isEmpty(ChatHelperJava.getCode())) {
            ClipboardUtils.copyText(mContext, ChatHelperJava.getCode());
            ToastUtils.show("复制成功");
            ChatHelperJava.setCode("");
            return;
        }

        // The action list depends on the adapter's poster flag, so nothing is shown without an
        // adapter.
        if (mMessageAdapter == null) {
            return;
        }

        AtomicReference<BasePopupView> popupViewReference = new AtomicReference<>();
        // Five actions are always listed; the adapter's poster flag adds two more, for seven
        // entries.
        List<String> ifv = new ArrayList<>();
        ifv.add("分段复制");
        ifv.add("复制全文");
        ifv.add("一键分享");
        ifv.add("导出txt文件");
        ifv.add("导出txt分享");

        if (mMessageAdapter.isShowActionByPoster()) {
            ifv.add("生成海报");
            ifv.add("全选记录生成图片");
        }

        String[] actions = ifv.toArray(new String[]{});


        //show popup

        XPopup.Builder builder = new XPopup.Builder(mContext);
        // The shown popup is kept in the reference; the listener receives an index into actions
        // together with its label.
        popupViewReference.set(builder.asBottomList("请选择操作", actions, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // the selected action is not handled here
                    }
                }

        ).show());

    }


    /**
     * Writes text as UTF-8 to path + filename with no separator added, so path must end with one:
     * "dir/" and "a.txt" give "dir/a.txt".
     */
    static public void save(final Context mContext, String text, String path, String filename, boolean isShare, SaveListener listener) {

        //check storage permission
        if (!PermissionsHelper.checkStorage(mContext)) {
            // Without permission the write is skipped and the listener is not called, so the
            // caller has to invoke save again once access is granted.
            ToastUtils.show("没有存储权限，请授予存储权限");
            PermissionsHelper.requestStorage(mContext);
            return;
        }

        String filepath = path + filename;
        // On a failed write only a toast appears and the listener is not called.
        if (!FileIOUtils.writeFileFromBytesByStream(filepath, text.getBytes(StandardCharsets.UTF_8))) {
            ToastUtils.show("保存失败");
        } else if (!isShare) {
            new AlertDialog.Builder(mContext).setCancelable(false).setTitle("温馨提示").setMessage("保存成功，保存路径为：" + filepath).setPositiveButton("确定", null).show();
            if (listener != null) {
                listener.succeed(filepath);
            }
        } else {
            // With isShare set, the dialog offers a button that passes the saved file to
            // ShareFileUtils. The listener fires at once, not when the user picks a button.
            new AlertDialog.Builder(mContext).setCancelable(false).setTitle("温馨提示").setMessage("保存成功，保存路径为：" + filepath).setPositiveButton("分享", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ShareFileUtils.shareFile(mContext, new File(filepath));
                }
            }).setNegativeButton("取消", null).show();
            if (listener != null) {
                listener.succeed(filepath);
            }
        }
    }


}
