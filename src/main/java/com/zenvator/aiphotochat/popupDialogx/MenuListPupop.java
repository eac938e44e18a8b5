/*
 * Shows a centered popup with an accordion of example prompts: each group header expands to list
 * its prompts directly below it, and at most one group is open at a time. The adapter keeps the
 * open group's index and derives the row count, each row's type, and which group or prompt each
 * row shows from that index alone. Picking a prompt dismisses the popup and posts it on the
 * default EventBus as a SendEvent carrying the sendType chosen at construction.
 */
package com.zenvator.aiphotochat.popupDialogx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.event.SendEvent;

import org.greenrobot.eventbus.EventBus;

public class MenuListPupop extends CenterPopupView {

    /**
     * Four groups, each a title shown as a header row plus prompt strings that appear as item rows
     * while the group is expanded.
     */
    protected Item[] data = {

            new Item("写代码、文案、论文、小说", new String[]{
                    "用java写一段代码",
                    "写一篇关于咖啡对身体影响的文案",
                    "帮我写一篇关于新时代企业文化建设途径的结课作业",
                    "写一篇夜晚我去野外钓鱼偶遇杀人犯的恐怖故事"
            }),

            new Item("内容润色、翻译、写诗词", new String[]{
                    "润色下以下文字：心情烦透了，不想吃饭",
                    "翻译：study hard and make progress every day",
                    "帮我写春天景色的五言诗",
                    "写一篇幸福是靠双手打拼出来的作文，600字"
            }),

            new Item("扮演面试官、书籍、电影角色", new String[]{
                    "（对话模式），详情请看视频→点我教程",
                    "写一篇《挪威的森林》书评",
                    "你扮演周星驰跟我聊天"
            }),
            new Item("陪聊、解忧讲故事、制定旅游计划", new String[]{
                    "任意向它提问就可以了（需切换上下文模式）",
                    "给我讲一个开心的故事吧",
                    "帮我制定一个在海南，还可以放烟花的一周旅游计划"
            }),


    };


    // SendEvent type posted when an example is picked, so only the screen that opened the menu
    // handles it (e.g. SendEvent.SEND_TYPE_AUDIO from the audio chat).
    private final int sendType;

    public MenuListPupop(@NonNull Context context) {
        this(context, SendEvent.SEND_TYPE_CHAT);
    }

    public MenuListPupop(@NonNull Context context, int sendType) {
        super(context);
        this.sendType = sendType;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(new RecyclerView.Adapter() {

            // Index into data of the expanded group, or -1 when all groups are collapsed. Its
            // prompts take adapter positions indexGroup + 1 through indexGroup + items.length, and
            // later headers shift down by that length.
            private int indexGroup = -1;

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // View type 0 is a group header and 1 is a prompt row, matching getItemViewType.
                if (viewType == 0) {
                    return new GroupViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.center_popup_group, parent, false));

                } else {
                    return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.center_popup_item, parent, false));
                }
            }


            @Override
            public int getItemViewType(int position) {
                // Example: with group 1 expanded and its 4 prompts, positions 2 to 5 are prompt
                // rows and positions 0, 1, 6 and 7 are headers.
                if (indexGroup == - 1) return 0;

                if ((position > indexGroup) && (position <= indexGroup + data[indexGroup].items.length)){
                    return 1;
                }else {
                    return 0;
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if(holder instanceof GroupViewHolder){
                    ((GroupViewHolder) holder).onBind();
                }
                if(holder instanceof ItemViewHolder){
                    ((ItemViewHolder) holder).onBind();
                }
            }

            @Override
            public int getItemCount() {
                // A collapsed list shows 4 headers; with group 0 expanded the count is 4 + 4 = 8.
                if(indexGroup == -1){
                    return data.length;
                }
                return data.length + data[indexGroup].items.length;
            }

            class GroupViewHolder extends RecyclerView.ViewHolder {

                public GroupViewHolder(@NonNull View itemView) {
                    super(itemView);
                }

                /**
                 * 数据绑定
                 */
                void onBind(){

                    // Header positions after the open group are shifted back by its prompt count:
                    // position 6 with group 1 open maps to 6 - 4 = 2, the third group.
                    int index = getAbsoluteAdapterPosition();

                    if (!(indexGroup == -1) && (index > indexGroup)){
                        index = getAbsoluteAdapterPosition() - data[indexGroup].items.length;
                    }

                    TextView title = itemView.findViewById(R.id.title);
                    title.setText(data[index].name);

                    RadioButton radio = itemView.findViewById(R.id.radio);
                    radio.setChecked(indexGroup == index);

                    int position = index;

                    // Tapping the open group collapses it, and tapping another group moves the
                    // expansion there; the whole list is refreshed because every later position
                    // changes.
                    itemView.setOnClickListener((view)->{
                        if(indexGroup == position){
                            indexGroup = -1;
                        }else {
                            indexGroup = position;
                        }
                        notifyDataSetChanged();
                    });
                }
            }

            class ItemViewHolder extends RecyclerView.ViewHolder {

                public ItemViewHolder(@NonNull View itemView) {
                    super(itemView);
                }

                /**
                 * 数据绑定
                 */
                void onBind(){

                    // Subtracts the header rows up to and including the open one: position 3 with
                    // group 1 open gives 3 - 1 - 1 = 1, the group's second prompt.
                    int index = getAbsoluteAdapterPosition() - indexGroup - 1;

                    String s = data[indexGroup].items[index];

                    TextView title = itemView.findViewById(R.id.title);
                    title.setText(s);



                    itemView.setOnClickListener((view)->{
                        // Dismisses first, then posts the prompt text as a SendEvent of sendType on
                        // the default EventBus.
                        dismiss();
                        EventBus.getDefault().post(new SendEvent(s,sendType));
                    });
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.center_popup_layout;
    }

    /**
     * Declared as a non-static inner class, so each instance needs an enclosing MenuListPupop,
     * which the data initializer provides.
     */
    public class Item{

        public String name;
        public String[] items;

        public Item(String name, String[] items) {
            this.name = name;
            this.items = items;
        }
    }



}
