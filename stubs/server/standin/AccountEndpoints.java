/* Part of the API server stand-in (see ApiServer): the endpoints of the user centre's account screens: profile, bindings, captchas, real name, applying for a room. */
package standin;

class AccountEndpoints implements ApiServer.Endpoints {

    @Override
    public String answer(ApiServer server, ApiServer.Call call) {
        return null;
    }
}
