/* Part of the API server stand-in (see ApiServer): the endpoints of the helper tools' lottery. */
package standin;

class LotteryEndpoints implements ApiServer.Endpoints {

    @Override
    public String answer(ApiServer server, ApiServer.Call call) {
        return null;
    }
}
