/*
 * Binds a list of Teacher items to item_teacher rows that show an avatar, a name and a
 * description. A tap on a row passes that row's teacher to onTeacherClickListener. The avatar is
 * loaded from avatarUrl with a circle crop and ic_logo while loading and on failure; when the URL
 * is null, the local avatarResId is shown instead.
 */
package com.zenvator.aiphotochat.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.model.Teacher

/**
 * teachers is read by index on every bind, and the adapter has no method to change it.
 */
class TeacherAdapter(
    private val teachers: List<Teacher>,
    private val onTeacherClickListener: (Teacher) -> Unit
) : RecyclerView.Adapter<TeacherAdapter.TeacherViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeacherViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_teacher, parent, false)
        return TeacherViewHolder(view)
    }

    override fun onBindViewHolder(holder: TeacherViewHolder, position: Int) {
        val teacher = teachers[position]
        holder.bind(teacher)
        // The listener is set again on each bind, so a recycled holder reports the teacher it
        // currently shows.
        holder.itemView.setOnClickListener {
            onTeacherClickListener(teacher)
        }
    }

    override fun getItemCount(): Int = teachers.size

    class TeacherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivAvatar: ShapeableImageView = itemView.findViewById(R.id.iv_teacher_avatar)!!
        private val tvName: TextView = itemView.findViewById(R.id.tv_teacher_name)!!
        private val tvDescription: TextView = itemView.findViewById(R.id.tv_teacher_description)!!

        fun bind(teacher: Teacher) {
            // 如果URL不为空，则加载远程图片，否则使用本地资源
            if (teacher.avatarUrl != null) {
                Glide.with(itemView.context)
                    .load(teacher.avatarUrl)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .placeholder(R.drawable.ic_logo) // 占位图
                    .error(R.drawable.ic_logo) // 加载失败时的图片
                    .into(ivAvatar)
            } else {
                // Cancels any Glide load still pending for this recycled view, so an earlier
                // remote avatar cannot replace the local resource set next.
                Glide.with(itemView.context).clear(ivAvatar)
                ivAvatar.setImageResource(teacher.avatarResId)
            }
            
            tvName.text = teacher.name
            tvDescription.text = teacher.description
        }
    }
}
