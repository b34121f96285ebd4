/*
 * Shows a list of clubs with checkboxes and keeps selectedClubIds, a list shared with the caller,
 * in step with the boxes. Each bind first sets the checkbox from that list while no listener is
 * attached. It then attaches a listener that adds or removes the club's id and caps the selection
 * at AppConstants.MAX_CLUBS_PER_YOUR. After each change the listener passes the whole list to
 * OnClubCheckListener. Tapping anywhere on the card toggles the box, so it goes through the same
 * listener.
 */
package com.velderex.ui.adapter.club

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velderex.AppConstants
import com.velderex.R
import com.velderex.model.data.club.Club
import com.velderex.util.helpers.click
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.card_club.view.*

class ClubAdapter(
        private val clubs: List<Club>,
        val selectedClubIds: MutableList<Long>,
        private val onClubCheckListener: OnClubCheckListener
) : RecyclerView.Adapter<ClubAdapter.ClubViewHolder>() {

    interface OnClubCheckListener {
        fun onClubCheckChanged(selectedClubIds: List<Long>)
    }

    class ClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(club: Club, selectedClubIds: List<Long>) {
            with(itemView) {
                tvClubName.text = club.title

                if (club.shortDescription.isNullOrEmpty()) {
                    // Writes the fallback text back into the Club object itself, so the model
                    // keeps it after this bind.
                    club.shortDescription = context.getString(R.string.no_description)
                }
                tvClubDescription.text = club.shortDescription
                // Runs while the listener is cleared in onBindViewHolder, so restoring the saved
                // state reports nothing to OnClubCheckListener.
                cbClub.isChecked = club.clubId in selectedClubIds
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClubAdapter.ClubViewHolder {
        return ClubViewHolder(

                LayoutInflater.from(parent.context).inflate(

                        R.layout.card_club,

                        parent,

                        false

                )

        )

    }

    override fun onBindViewHolder(holder: ClubAdapter.ClubViewHolder, position: Int) {

        val club = clubs[position]

        // The listener of a recycled view still belongs to its previous club
        holder.itemView.cbClub.setOnCheckedChangeListener(null)
        holder.bind(club, selectedClubIds)
        with(holder.itemView) {
            // Необходимо переопределить для того, чтобы не триггерился OnCheckChangedListener при скролле списка и появлении/уходе на задний план элементов, а не по клику на чекбокс
            // + позволяет добавить ограничение по количеству выбранных клубов
            cbClub.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    when {
                        selectedClubIds.size < AppConstants.MAX_CLUBS_PER_YOUR -> {
                            selectedClubIds.add(club.clubId)
                            onClubCheckListener.onClubCheckChanged(selectedClubIds)
                        }
                        else -> {
                            // Undoing the tick re-enters this listener with isChecked false; the
                            // else branch then finds no id to remove and notifies with the list
                            // unchanged.
                            cbClub.isChecked = false
                            Toasty.info(context, context.getString(R.string.max_5_clubs_limit_warning)).show()
                        }
                    }
                } else {
                    selectedClubIds.remove(club.clubId)
                    onClubCheckListener.onClubCheckChanged(selectedClubIds)
                }
            }
            click {
                cbClub.isChecked = !cbClub.isChecked
            }
        }
    }

    override fun getItemCount(): Int {
        return clubs.size
    }

}
