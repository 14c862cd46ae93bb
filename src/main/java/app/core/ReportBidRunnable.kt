/*
 * Reports the bid winner through the stored bid response's callback: index 0 sends the first
 * bidder name with the response's ecpm, while any other index sends OTHER with 0.0.
 */
package app.core


internal class ReportBidRunnable(private val owner: BiddingAdController, private val index: Int) :
  Runnable {
  override fun run() {
    when (index) {
      0 -> {
        val bidResponse = owner.bidResponse
        if (bidResponse != null) {
          bidResponse.callback?.notifyWinner("FACEBOOK_BIDDER", bidResponse.ecpm)
        }
      }
      else -> {
        owner.bidResponse?.callback?.notifyWinner("OTHER", 0.0)
      }
    }
  }
}
