/* Part of the API server stand-in (see ApiServer): the endpoints of room settings: the room's name and its review, the notice board, the category tree. */
package standin;

class RoomSettingsEndpoints implements ApiServer.Endpoints {

    @Override
    public String answer(ApiServer server, ApiServer.Call call) {
        return null;
    }
}
