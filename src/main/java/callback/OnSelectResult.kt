package callback

/**
 * What a media picker hands back: the chosen items, or that the picker was left without a choice.
 */
interface OnSelectResult<T> {
    fun onResult(result: ArrayList<T>?)

    fun onCancel()
}
