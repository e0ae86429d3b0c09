/* Part of the API server stand-in (see ApiServer): the endpoints of going live: RTMP lists, opening and closing the room, reminders, vertical categories, covers. */
package standin;

class LiveEndpoints implements ApiServer.Endpoints {

    @Override
    public String answer(ApiServer server, ApiServer.Call call) {
        return null;
    }
}
