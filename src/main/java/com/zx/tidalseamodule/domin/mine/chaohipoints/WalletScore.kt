/*
 * Groups score, coin and count figures into one immutable value.
 */
package com.zx.tidalseamodule.domin.mine.chaohipoints

/**
 * Each field defaults to -1, so any field left unset reads -1 rather than 0.
 */
data class WalletScore(
    val checkedInHiScore: Int = -1,
    val count: Int = -1,
    val createClubHiScore: Int = -1,
    val createClubNum: Int = -1,
    val hasCheckedIn: Int = -1,
    val hiCoin: Int = -1,
    val hiScore: Int = -1,
    val hiScoreMonth: Int = -1,
    val inviteFriendHiScore: Int = -1,
    val inviteFriendNum: Int = -1,
    val participateActivityHiScore: Int = -1,
    val participateActivityNum: Int = -1
)
