-- Stand-in for the product IM server's handling of client receipts in group chat (a Prosody 0.12 module, loaded
-- on the MUC component by src/test/resources/prosody/prosody.cfg.lua): the server takes the delivery and read
-- receipts that clients send to a room (IMMsgSender.sendFeedbackMessage and sendReadMessage) and relays them to no
-- occupant. Every other groupchat message goes through as before.
local receipts = {
	["m1_feedback_msg@@@ralreno-oncon@@@v1.0"] = true; -- delivery receipt (sendFeedbackMessage)
	["m1_feedback_msg@@@sitech-oncon@@@v1.0|||subtype=1"] = true; -- read receipt (sendReadMessage)
};

-- Before the room's history (priority 0) keeps it: handled here, so neither kept nor broadcast.
module:hook("muc-broadcast-message", function (event)
	if receipts[event.stanza:get_child_text("body") or ""] then
		return true;
	end
end, 10);
