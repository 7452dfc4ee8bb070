/*
 * Adapter for a scenario's actor list, with one view type. setActors replaces the whole contents
 * and redraws every row. Each row's ActorViewHolder binds the actor's image, name, description and
 * role tag.
 */
package com.jalnelia.picka.ui.feature.main.story

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.data.protocol.model.Actor
import com.jalnelia.picka.databinding.ScenarioActorBinding
import com.jalnelia.picka.util.ImageHelper

class StoryItemModel : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val actors = ArrayList<Actor>()

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show until the next call. An empty list clears every row.
     */
    fun setActors(list: ArrayList<Actor>) {
        this.actors.clear()
        this.actors.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = actors.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ActorViewHolder).bind(actors[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ScenarioActorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ActorViewHolder(binding)
    }

    class ActorViewHolder(
        private val binding: ScenarioActorBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(actor: Actor) {
            val context = itemView.context
            // An actor with an empty image path falls back to the user's profile image.
            if (actor.image.isEmpty()) {
                ImageHelper.loadUserProfileImage(context, binding.actorImage)
            } else {
                ImageHelper.loadStoredImage(context, actor.image, binding.actorImage)
            }
            binding.actorName.text = actor.name
            // Literal backslash-n pairs in the description become line breaks.
            binding.actorDescription.text = actor.description.replace("\\n", "\n")
            // INVISIBLE rather than GONE keeps the tag's space, so rows line up whether or not the
            // tag is shown.
            binding.roleTag.visibility = if (actor.isRole) View.VISIBLE else View.INVISIBLE
        }
    }
}
