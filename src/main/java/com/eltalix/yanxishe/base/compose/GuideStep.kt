/*
 * Plain data for one guide step: a key plus its title, description and button text.
 */
package com.eltalix.yanxishe.base.compose

data class GuideStep(
    val key: String,
    val title: String,
    val description: String,
    val buttonText: String,
)
