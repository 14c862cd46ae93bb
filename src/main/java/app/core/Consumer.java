/*
 * Callback interface that receives a payload together with an int position.
 */
package app.core;

public interface Consumer
{
    void onEvent(Payload payload, int position);
}
