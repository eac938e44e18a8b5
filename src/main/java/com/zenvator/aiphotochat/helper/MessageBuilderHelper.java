/*
 * Static factories that build each chat message the app shows, as a BaseMessageModel or, when
 * extra data travels with it, a ParamMessageModel carrying a typed payload. Every builder sets a
 * view type number, the text, a user and a time. The user decides the side of the conversation:
 * ChatUserHelper.getSendUser for the person's own messages and getReceivedUser for replies and
 * tips. Overloads without a time argument stamp the current clock and delegate to the timed
 * variant. The class keeps no state, so builders can be called in any order;
 * builderSendDeepSeekFile is the only one that picks another builder from its input.
 */
package com.zenvator.aiphotochat.helper;

import com.zenvator.aiphotochat.model.AudioInfoModel;
import com.zenvator.aiphotochat.model.BaseMessageModel;
import com.zenvator.aiphotochat.model.ChatModelData;
import com.zenvator.aiphotochat.model.ChatModelV2Data;
import com.zenvator.aiphotochat.model.ChatUserModel;
import com.zenvator.aiphotochat.model.CompletionsImageModel;
import com.zenvator.aiphotochat.model.DeepSeekUpload;
import com.zenvator.aiphotochat.model.HttpInfoModel;
import com.zenvator.aiphotochat.model.IssueModel;
import com.zenvator.aiphotochat.model.NetworkingSearchModel;
import com.zenvator.aiphotochat.model.ParamMessageModel;
import com.zenvator.aiphotochat.model.UploadImageModel;
import com.zenvator.aiphotochat.model.UploadImageV2Model;
import com.zenvator.aiphotochat.utils.GsonUtils;

import timber.log.Timber;

// The numbers passed to the message constructors are the message view types.
public class MessageBuilderHelper {

    /**
     * Uses the current wall-clock time; each overload in this class that omits the time does the
     * same, so replayed history should go through the timed variant with its saved time.
     */
    public static BaseMessageModel builderSendByText(String msg) {
        return builderSendByText(msg, System.currentTimeMillis());
    }

    /**
     * The chained setters return the model itself, so one expression builds and returns it; only
     * the type and the send-side user mark it as outgoing text.
     */
    public static BaseMessageModel builderSendByText(String msg, long time) {
        ChatUserModel chatUserModel = ChatUserHelper.getSendUser();
        return new BaseMessageModel(2)
                .setMsg(msg)
                .setUserModel(chatUserModel)
                .setTime(time);
    }

    public static BaseMessageModel builderReceivedByText(String msg) {
        return builderReceivedByText(msg, System.currentTimeMillis());
    }

    /**
     * Mirror of the sent-text builder: same fields, but type 1 and the received user put it on the
     * reply side.
     */
    public static BaseMessageModel builderReceivedByText(String msg, long time) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(1)
                .setMsg(msg)
                .setUserModel(chatUserModel)
                .setTime(time);
    }

    public static BaseMessageModel builderReceivedBySingleImage(String msg) {
        return builderReceivedBySingleImage(msg, System.currentTimeMillis());
    }

    /**
     * The caller's string is stored untouched as msg; nothing here parses or checks it as an image
     * reference.
     */
    public static BaseMessageModel builderReceivedBySingleImage(String msg, long time) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(10002)
                .setMsg(msg)
                .setUserModel(chatUserModel)
                .setTime(time);
    }

    /**
     * Fixed greeting text with no caller input and no timed overload, so it is always stamped with
     * the moment it is built.
     */
    public static BaseMessageModel builderReceivedInit() {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(10000)
                .setMsg("我拥有20+大语言模型能力，支持联网，30+AI算法能力，支持AI绘画、AI文件处理；是集文、图、音、视频等多种内容模态于一体的内容创作平台。")
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis());
    }

    /**
     * Shares type 10001 with builderReceivedReadingDoc; only the fixed text differs, so a single
     * view type serves both waiting placeholders.
     */
    public static BaseMessageModel builderReceivedAsking() {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(10001)
                .setMsg("正在努力组织语言")
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis());
    }

    /**
     * Same type as the asking placeholder, so swapping one for the other changes only the text
     * shown.
     */
    public static BaseMessageModel builderReceivedReadingDoc() {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(10001)
                .setMsg("正在上传文档中...请稍后")
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis());
    }

    /**
     * The only builder here that sets the initialize flag; the other flags keep whatever defaults
     * BaseMessageModel gives them.
     */
    public static BaseMessageModel builderReceivedDynamicMessage(String msg) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(10003)
                .setMsg(msg)
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis())
                .setInitialize(true);
    }

    /**
     * Type 10004 also carries the chat model name and ordinal, which only this builder sets; the
     * caller supplies both and they are stored as given.
     */
    public static BaseMessageModel builderReceivedDynamicMessageByQuickness(String msg, int chatModelOrdinal, String chatModelName) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(10004)
                .setMsg(msg)
                .setChatModelName(chatModelName)
                .setChatModelOrdinal(chatModelOrdinal)
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis());
    }

    /**
     * Reuses type 10004 but sets finished and leaves the model name and ordinal unset, so the
     * finished flag is what separates it from an in-progress 10004 message.
     */
    public static BaseMessageModel builderReceivedDynamicMessageByQuicknessFinish(String msg) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(10004)
                .setMsg(msg)
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis())
                .setFinished(true);
    }

    /**
     * The ChatModelData goes into the payload while msg comes separately from the caller, so the
     * two can differ.
     */
    public static ParamMessageModel<ChatModelData> builderReceivedChatModel(String msg, ChatModelData chatModelData) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        ParamMessageModel<ChatModelData> chatModelDataParamMessageModel = new ParamMessageModel<>(10005);
        chatModelDataParamMessageModel.setMsg(msg);
        chatModelDataParamMessageModel.setUserModel(chatUserModel);
        chatModelDataParamMessageModel.setTime(System.currentTimeMillis());
        chatModelDataParamMessageModel.setParam(chatModelData);
        return chatModelDataParamMessageModel;
    }

    /**
     * The text is read from chatModelV2Data.getHelp(), so a null argument throws
     * NullPointerException here instead of producing a message.
     */
    public static ParamMessageModel<ChatModelV2Data> builderReceivedChatModelV2(ChatModelV2Data chatModelV2Data) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        ParamMessageModel<ChatModelV2Data> chatModelDataParamMessageModel = new ParamMessageModel<>(10009);
        chatModelDataParamMessageModel.setMsg(chatModelV2Data.getHelp());
        chatModelDataParamMessageModel.setUserModel(chatUserModel);
        chatModelDataParamMessageModel.setTime(System.currentTimeMillis());
        chatModelDataParamMessageModel.setParam(chatModelV2Data);
        return chatModelDataParamMessageModel;
    }

    public static BaseMessageModel builderReceivedThesisTips(String msg) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(10010)
                .setMsg(msg)
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis());
    }

    /**
     * Like the thesis, V40 tips and V40 introduction builders, this differs from plain received
     * text only in its type number, so the type alone decides how the tip is shown.
     */
    public static BaseMessageModel builderReceivedV35NetworkingTips(String msg) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(10015)
                .setMsg(msg)
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis());
    }

    public static BaseMessageModel builderReceivedV40Tips(String msg) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(10007)
                .setMsg(msg)
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis());
    }

    public static BaseMessageModel builderReceivedV40Introduce(String msg) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(10008)
                .setMsg(msg)
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis());
    }

    public static BaseMessageModel builderReceivedExampleByText(String msg) {
        return builderReceivedExampleByText(msg, System.currentTimeMillis());
    }

    /**
     * Example replies use their own type 10006 and accept a caller time, so stored examples can
     * keep their original timestamp.
     */
    public static BaseMessageModel builderReceivedExampleByText(String msg, long sendTime) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(10006)
                .setMsg(msg)
                .setUserModel(chatUserModel)
                .setTime(sendTime);
    }

    public static ParamMessageModel<UploadImageModel> builderSendBySingleImage(String msg) {
        return builderSendBySingleImage(msg, System.currentTimeMillis());
    }

    /**
     * A new, empty UploadImageModel is attached, so upload fields start at their defaults and the
     * caller's string is the only input stored.
     */
    public static ParamMessageModel<UploadImageModel> builderSendBySingleImage(String msg, long time) {
        ChatUserModel chatUserModel = ChatUserHelper.getSendUser();
        ParamMessageModel<UploadImageModel> uploadImageModelParamMessageModel = new ParamMessageModel<>(100011);
        uploadImageModelParamMessageModel.setMsg(msg);
        uploadImageModelParamMessageModel.setUserModel(chatUserModel);
        uploadImageModelParamMessageModel.setTime(time);
        uploadImageModelParamMessageModel.setParam(new UploadImageModel());
        return uploadImageModelParamMessageModel;
    }

    public static BaseMessageModel builderReceivedDescriptionImageTips(String msg) {
        return builderReceivedDescriptionImageTips(msg, System.currentTimeMillis());
    }

    public static BaseMessageModel builderReceivedDescriptionImageTips(String msg, long time) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(100012)
                .setMsg(msg)
                .setUserModel(chatUserModel)
                .setTime(time);
    }

    public static ParamMessageModel<UploadImageV2Model> builderSendBySingleImageV2(String imagePath, int imageWidth, int imageHeight) {
        return builderSendBySingleImageV2(imagePath, imageWidth, imageHeight, System.currentTimeMillis());
    }

    /**
     * msg is set to an empty string; the image path, width and height live only in the
     * UploadImageV2Model payload.
     */
    public static ParamMessageModel<UploadImageV2Model> builderSendBySingleImageV2(String imagePath, int imageWidth, int imageHeight, long time) {
        ChatUserModel chatUserModel = ChatUserHelper.getSendUser();
        ParamMessageModel<UploadImageV2Model> uploadImageModelParamMessageModel = new ParamMessageModel<>(100013);
        uploadImageModelParamMessageModel.setMsg("");
        uploadImageModelParamMessageModel.setUserModel(chatUserModel);
        uploadImageModelParamMessageModel.setTime(time);
        UploadImageV2Model param = new UploadImageV2Model();
        param.setImageWidth(imageWidth);
        param.setImageHeight(imageHeight);
        param.setImagePath(imagePath);
        uploadImageModelParamMessageModel.setParam(param);
        return uploadImageModelParamMessageModel;
    }

    public static BaseMessageModel builderReceivedDescriptionImageTipsV2() {
        return builderReceivedDescriptionImageTipsV2(System.currentTimeMillis());
    }


    /**
     * The ParamMessageModel is returned as its BaseMessageModel supertype, so a caller that needs
     * the attached IssueModel has to cast; msg is empty and the payload is a new IssueModel.
     */
    public static BaseMessageModel builderReceivedDescriptionImageTipsV2(long time) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        ParamMessageModel issue = new ParamMessageModel<>(100014);
        issue.setMsg("");
        issue.setUserModel(chatUserModel);
        issue.setTime(time);
        issue.setParam(new IssueModel());
        return issue;
    }

    /**
     * Same shape as the V2 image tips builder, an empty msg with a new IssueModel, but type 100016
     * and no timed overload.
     */
    public static BaseMessageModel builderReceivedHttpTips() {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        ParamMessageModel issue = new ParamMessageModel<>(100016);
        issue.setMsg("");
        issue.setUserModel(chatUserModel);
        issue.setTime(System.currentTimeMillis());
        issue.setParam(new IssueModel());
        return issue;

    }

    /**
     * Identical to the HTTP tips builder apart from type 100017.
     */
    public static BaseMessageModel builderReceivedAudioTips() {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        ParamMessageModel issue = new ParamMessageModel<>(100017);
        issue.setMsg("");
        issue.setUserModel(chatUserModel);
        issue.setTime(System.currentTimeMillis());
        issue.setParam(new IssueModel());
        return issue;
    }

    public static ParamMessageModel<HttpInfoModel> builderSendByHttpTipsV2(HttpInfoModel httpInfoModel) {

        return builderSendByHttpTipsV2(httpInfoModel, System.currentTimeMillis());
    }

    /**
     * Outgoing message whose whole content is the given HttpInfoModel payload; msg is left empty.
     */
    public static ParamMessageModel<HttpInfoModel> builderSendByHttpTipsV2(HttpInfoModel httpInfoModel, long time) {
        ChatUserModel chatUserModel = ChatUserHelper.getSendUser();
        ParamMessageModel<HttpInfoModel> uploadImageModelParamMessageModel = new ParamMessageModel<>(100018);
        uploadImageModelParamMessageModel.setMsg("");
        uploadImageModelParamMessageModel.setUserModel(chatUserModel);
        uploadImageModelParamMessageModel.setTime(time);
        uploadImageModelParamMessageModel.setParam(httpInfoModel);
        return uploadImageModelParamMessageModel;
    }

    public static ParamMessageModel<AudioInfoModel> builderSendByAudioTipsV2(AudioInfoModel audioInfoModel) {

        return builderSendByAudioTipsV2(audioInfoModel, System.currentTimeMillis());
    }

    /**
     * Same as the HTTP variant, with the given AudioInfoModel as payload and type 100019.
     */
    public static ParamMessageModel<AudioInfoModel> builderSendByAudioTipsV2(AudioInfoModel audioInfoModel, long time) {
        ChatUserModel chatUserModel = ChatUserHelper.getSendUser();
        ParamMessageModel<AudioInfoModel> uploadImageModelParamMessageModel = new ParamMessageModel<>(100019);
        uploadImageModelParamMessageModel.setMsg("");
        uploadImageModelParamMessageModel.setUserModel(chatUserModel);
        uploadImageModelParamMessageModel.setTime(time);
        uploadImageModelParamMessageModel.setParam(audioInfoModel);
        return uploadImageModelParamMessageModel;
    }

    /**
     * Fixed greeting for the document analysis flow; it fetches the received user inline, with the
     * same result as the other builders.
     */
    public static BaseMessageModel builderReceivedAudioSumupInit() {
        return new BaseMessageModel(100020)
                .setMsg("你好!我是智能文档分析员,我可以阅读并理解文档中的所有内容,并进行回答")
                .setUserModel(ChatUserHelper.getReceivedUser())
                .setTime(System.currentTimeMillis());
    }

    /**
     * Has only its type and an empty msg, so anything the chart needs has to come from elsewhere.
     */
    public static BaseMessageModel builderReceivedChart() {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(100022)
                .setMsg("")
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis());
    }

    /**
     * Caller-supplied tip text under its own type 100023.
     */
    public static BaseMessageModel builderReceivedDocChatFirst(String tips) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(100023)
                .setMsg(tips)
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis());
    }

    public static ParamMessageModel<NetworkingSearchModel> builderReceivedNetworkingSearch(String content) {
        return builderReceivedNetworkingSearch(content, System.currentTimeMillis());
    }

    /**
     * The raw content is wrapped in a NetworkingSearchModel and msg is left empty, so the search
     * content is reachable only through the payload.
     */
    public static ParamMessageModel<NetworkingSearchModel> builderReceivedNetworkingSearch(String content, long time) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        ParamMessageModel<NetworkingSearchModel> chatModelDataParamMessageModel = new ParamMessageModel<>(100024);
        chatModelDataParamMessageModel.setMsg("");
        chatModelDataParamMessageModel.setUserModel(chatUserModel);
        chatModelDataParamMessageModel.setTime(time);
        NetworkingSearchModel networkingSearch = new NetworkingSearchModel(content);
        chatModelDataParamMessageModel.setParam(networkingSearch);
        return chatModelDataParamMessageModel;
    }

    /**
     * Together with the two builders below, this mirrors the single-model dynamic, asking and text
     * messages under the 100025 to 100027 types; unlike builderReceivedDynamicMessage it sets no
     * initialize flag.
     */
    public static BaseMessageModel builderReceivedDynamicMessageByMultiModel(String msg) {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(100025)
                .setMsg(msg)
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis());
    }

    /**
     * Same fixed placeholder text as builderReceivedAsking, but type 100026 keeps it apart from
     * single-model waiting messages.
     */
    public static BaseMessageModel builderReceivedAskingByMultiModel() {
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(100026)
                .setMsg("正在努力组织语言")
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis());
    }

    public static BaseMessageModel builderReceivedTextByMultiModel(String msg) {
        return builderReceivedTextByMultiModel(msg, System.currentTimeMillis());
    }

    /**
     * Timed variant, so multi-model replies loaded from history keep their sendTime.
     */
    public static BaseMessageModel builderReceivedTextByMultiModel(String msg, long sendTime) {
        return new BaseMessageModel(100027)
                .setMsg(msg)
                .setUserModel(ChatUserHelper.getReceivedUser())
                .setTime(sendTime);
    }

    /**
     * Logs the text at debug level before building, and is the only builder here that logs.
     */
    public static BaseMessageModel builderReceivedOffendingWords(String msg) {
        Timber.d("builderReceivedOffendingWords msg=%s", msg);
        ChatUserModel chatUserModel = ChatUserHelper.getReceivedUser();
        return new BaseMessageModel(100028)
                .setMsg(msg)
                .setUserModel(chatUserModel)
                .setTime(System.currentTimeMillis());
    }

    public static ParamMessageModel<CompletionsImageModel> builderSendByCompletionsImage(String msg, CompletionsImageModel completionsImageModel) {
        return builderSendByCompletionsImage(msg,completionsImageModel,System.currentTimeMillis());
    }


    /**
     * Keeps both the caller's text and the CompletionsImageModel payload on one outgoing message.
     */
    public static ParamMessageModel<CompletionsImageModel> builderSendByCompletionsImage(String msg, CompletionsImageModel completionsImageModel, long time) {
        ChatUserModel chatUserModel = ChatUserHelper.getSendUser();
        ParamMessageModel<CompletionsImageModel> completionsImageModelParamMessageModel = new ParamMessageModel<>(100029);
        completionsImageModelParamMessageModel.setMsg(msg);
        completionsImageModelParamMessageModel.setUserModel(chatUserModel);
        completionsImageModelParamMessageModel.setTime(time);
        completionsImageModelParamMessageModel.setParam(completionsImageModel);
        return completionsImageModelParamMessageModel;
    }

    /**
     * Maps the upload's file type to a builder: 0 image, 1 document, 2 video, 3 audio, 4 web. Any
     * other value, such as 5 or -1, falls through and returns null, so callers must handle a null
     * message.
     */
    public static BaseMessageModel builderSendDeepSeekFile(DeepSeekUpload upload)  {
        if(upload.getFileType() == 0){
            return builderSendByDeepSeekImage(upload);
        }else if(upload.getFileType() == 1){
            return builderSendByDeepSeekDocument(upload);
        }else if(upload.getFileType() == 2){
            return builderSendByDeepSeekVideo(upload);
        }else if(upload.getFileType() == 3){
            return builderSendByDeepSeekAudio(upload);
        }else if(upload.getFileType() == 4){
            return builderSendByDeepSeekWeb(upload);
        }
        return null;
    }

    /**
     * The whole upload is serialised with GsonUtils.beanToString into msg; this and the four
     * builders below differ only in type (100030 to 100034), so the message carries the upload
     * only as that serialised text.
     */
    public static BaseMessageModel builderSendByDeepSeekImage(DeepSeekUpload upload) {
        return  new BaseMessageModel(100030)
                .setMsg(GsonUtils.beanToString(upload))
                .setUserModel(ChatUserHelper.getSendUser())
                .setTime(System.currentTimeMillis());
    }

    public static BaseMessageModel builderSendByDeepSeekDocument(DeepSeekUpload upload) {
        return  new BaseMessageModel(100031)
                .setMsg(GsonUtils.beanToString(upload))
                .setUserModel(ChatUserHelper.getSendUser())
                .setTime(System.currentTimeMillis());
    }

    public static BaseMessageModel builderSendByDeepSeekVideo(DeepSeekUpload upload) {
        return  new BaseMessageModel(100032)
                .setMsg(GsonUtils.beanToString(upload))
                .setUserModel(ChatUserHelper.getSendUser())
                .setTime(System.currentTimeMillis());
    }


    public static BaseMessageModel builderSendByDeepSeekAudio(DeepSeekUpload upload) {
        return  new BaseMessageModel(100033)
                .setMsg(GsonUtils.beanToString(upload))
                .setUserModel(ChatUserHelper.getSendUser())
                .setTime(System.currentTimeMillis());
    }


    public static BaseMessageModel builderSendByDeepSeekWeb(DeepSeekUpload upload) {
        return  new BaseMessageModel(100034)
                .setMsg(GsonUtils.beanToString(upload))
                .setUserModel(ChatUserHelper.getSendUser())
                .setTime(System.currentTimeMillis());
    }
}
