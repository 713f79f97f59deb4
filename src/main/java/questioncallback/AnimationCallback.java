package questioncallback;

/**
 * Told when the user asks the same question as another (the "me too" button of an old question
 * row), with that question's id.
 */
public interface AnimationCallback {

    void onSameAsk(int id);
}
