/*
 * Runs the customer-service consult flow on top of the NIM messaging SDK. It registers an
 * attachment parser, three observers and view holders, then reacts to incoming custom
 * notifications by command id: staff assignment (2), session end (6), queue status (15) and group
 * selection (90). requestSession sends a staff request and posts a timeout task in timeoutTasks;
 * the assignment or selection reply cancels that task and fills or clears the sessions map. A 203
 * reply starts a queue wait in waitState, which a 10-second poll keeps refreshing. The sessions
 * map, the queue wait and keepAlive together decide when saver mode is switched back to 0.
 */
package com.qiyukf.unicorn.consult;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.auth.AuthService;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.qiyukf.unicorn.UnicornCore;
import com.qiyukf.unicorn.activity.message.AssignedStaffViewHolder;
import com.qiyukf.unicorn.activity.message.EvaluationViewHolder;
import com.qiyukf.unicorn.activity.message.InfoViewHolder;
import com.qiyukf.unicorn.activity.message.PromptViewHolder;
import com.qiyukf.unicorn.activity.message.RichTextViewHolder;
import com.qiyukf.unicorn.activity.message.SelectGroupViewHolder;
import com.qiyukf.unicorn.activity.message.SessionEndedViewHolder;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.protocol.attach.BaseAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.AssignStaffAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.AttachmentParser;
import com.qiyukf.unicorn.protocol.attach.notification.InfoAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.PromptAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.QueueStatusAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.RichTextAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.SelectGroupAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.SessionEndedAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.evaluation.EvaluationConfig;
import com.qiyukf.unicorn.protocol.attach.notification.evaluation.EvaluationOption;
import com.qiyukf.unicorn.protocol.attach.request.EvaluationAttachment;
import com.qiyukf.unicorn.protocol.attach.request.QueueQueryAttachment;
import com.qiyukf.unicorn.protocol.attach.request.RequestStaffAttachment;
import com.qiyukf.unicorn.protocol.attach.request.RobotMessageAckAttachment;
import com.qiyukf.unicorn.protocol.attach.request.SessionHeartbeatAttachment;
import com.qiyukf.unicorn.storage.UnicornPreferences;
import com.qiyukf.unicorn.user.StaffInfoProvider;
import com.qiyukf.unicorn.user.StaffUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人工咨询相关的控制逻辑
 */
public final class ConsultSession {

    /**
     * Callback set through setCallback. requestSession calls onRequestResult after each request it
     * actually sends, passing the chosen entry, which may be null. The two evaluation senders call
     * onSessionChanged on success and on failure.
     */
    public interface ConsultCallback {
        void onRequestResult(SelectGroupAttachment.Entry entry);

        void onSessionChanged();
    }

    /**
     * Per-session record, built only from a code-200 assignment and stored in sessions under the
     * session id. getSessionState, isEvaluated and requestSession read state and evaluated; a
     * session counts as evaluated only when state is 1 and evaluated is 1.
     */
    private static final class SessionInfo {
        public String avatarUrl;
        public long groupId;
        public String nickname;
        public long serviceId;
        public long staffId;
        public String staffName;
        public int state;
        public int evaluated;

        public SessionInfo(long serviceId) {
            this.serviceId = serviceId;
        }
    }

    /**
     * Posted by requestSession with a delay and stored in timeoutTasks under the same session id.
     * While it stays in that map, hasTimeoutTask reports a request in flight. An assignment or
     * group-selection reply removes it and cancels it first.
     */
    private final class TimeoutTask implements Runnable {
        private ConsultSource consultSource;
        private String sessionId;

        private TimeoutTask(String sessionId, ConsultSource consultSource) {
            this.sessionId = sessionId;
            this.consultSource = consultSource;
        }

        // dispatches a local timeout response for the pending staff request
        @Override
        public final void run() {
            // The reply is built locally as an assignment attachment marked as a timeout, carrying
            // the session id of the request it ends.
            AssignStaffAttachment timeout = new AssignStaffAttachment();
            timeout.markTimeout();
            timeout.setSessionId(this.sessionId);
            com.qiyukf.nimlib.e.b.a(MessageBuilder.createCustomNotification(timeout));
        }
    }

    /**
     * State of a queue wait, which exists only between a 203 reply and endQueueWait. count is the
     * last queue count reported by the server, and getWaitCount returns it or 0. pollTask is
     * created once and reused by every reschedule.
     */
    private static final class WaitState {
        int count;
        Runnable pollTask;
    }

    private ConsultCallback callback;
    private EvaluationConfig evaluation;
    private Handler handler;
    private AttachmentParser attachmentParser;
    /**
     * Set to the locally built evaluation message when a session ends with evaluation flag 1.
     * onSessionResponse clears it on every reply, and a successful updateEvaluation clears it when
     * that evaluation is current.
     */
    private IMMessage pendingMessage;
    /**
     * Keyed by session id. Case 90 removes the entry under "-1", the id that the group-selection
     * and evaluation messages built here use.
     */
    private Map<String, SessionInfo> sessions;
    /**
     * Holds at most one task per session id, because put replaces an older one. A replaced task is
     * still posted on the handler and can still fire.
     */
    private Map<String, Runnable> timeoutTasks;
    private StaffInfoProvider userInfoProvider;
    /**
     * While true, updateSaverMode never switches saver mode back to 0.
     */
    private boolean keepAlive;
    private WaitState waitState;
    private ConsultSource consultSource;
    /**
     * Filled by putProductDetail and read by getProductDetail. clearSessions leaves it untouched.
     */
    private Map<String, ProductDetail> productDetails = new HashMap<>();
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public final void onEvent(CustomNotification notification) {
            // Only Ysf notifications are handled. Content that the parser cannot turn into an
            // attachment, and command ids other than 2, 6, 15 and 90, are ignored.
            if (notification.getSessionType() == SessionTypeEnum.Ysf) {
                String content = notification.getContent();
                com.qiyukf.nimlib.g.a.b("test", "receive custom notification: " + content);
                BaseAttachment attachment = ConsultSession.this.attachmentParser.parse(content);
                if (attachment != null) {
                    switch (attachment.getCmdId()) {
                        case 2: {
                            final AssignStaffAttachment assign = (AssignStaffAttachment) attachment;
                            // A successful assignment is applied at once and switches saver mode
                            // to 1. Any other code reaches onSessionResponse only after a 1000 ms
                            // delay.
                            if (assign.getCode() == 200) {
                                onSessionResponse(assign);
                                NIMClient.getService(AuthService.class).changeSaverMode(1);
                                return;
                            }
                            ConsultSession.this.handler.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    onSessionResponse(assign);
                                }
                            }, 1000);
                            return;
                        }
                        case 6: {
                            SessionEndedAttachment ended = (SessionEndedAttachment) attachment;
                            long serviceId = ended.getServiceId();
                            // The loop breaks right after removing an entry. Going on with the
                            // iteration after a HashMap removal would throw
                            // ConcurrentModificationException. Only the first session with the
                            // matching service id is dropped.
                            for (Map.Entry<String, SessionInfo> next : ConsultSession.this.sessions.entrySet()) {
                                if (next.getValue().serviceId == serviceId) {
                                    ConsultSession.this.sessions.remove(next.getKey());
                                    break;
                                }
                            }
                            // Called after the removal, so saver mode goes back to 0 once no
                            // session, no queue wait and no keepAlive remain.
                            updateSaverMode();
                            long endedServiceId = ended.getServiceId();
                            // With flag 1 an unscored (-1) incoming evaluation message is built
                            // for session "-1" with the current or default config. It is stored
                            // locally, remembered as pendingMessage and passed on in a one-element
                            // list.
                            if (ended.getEvaluationFlag() == 1) {
                                EvaluationAttachment evaluationAttachment = new EvaluationAttachment();
                                evaluationAttachment.setScore(-1);
                                evaluationAttachment.setConfig(ConsultSession.this.getDefaultEvaluation());
                                evaluationAttachment.setPlatform("android");
                                evaluationAttachment.setServiceId(endedServiceId);
                                IMMessage evaluationMessage = MessageBuilder.createCustomMessage("-1", SessionTypeEnum.Ysf, evaluationAttachment);
                                evaluationMessage.setDirect(MsgDirectionEnum.In);
                                evaluationMessage.setStatus(MsgStatusEnum.success);
                                evaluationMessage.setTime(notification.getTime());
                                NIMClient.getService(MsgService.class).saveMessageToLocal(evaluationMessage, false);
                                ConsultSession.this.pendingMessage = evaluationMessage;
                                ArrayList<com.qiyukf.nimlib.k.a> messages = new ArrayList<>();
                                messages.add((com.qiyukf.nimlib.k.a) evaluationMessage);
                                com.qiyukf.nimlib.e.b.a(com.qiyukf.nimlib.k.c.a(messages, ""));
                                return;
                            }
                            return;
                        }
                        case 15: {
                            QueueStatusAttachment queueStatus = (QueueStatusAttachment) attachment;
                            // On code 200 an active wait takes the new count and reschedules the
                            // next poll; with no active wait the reply is ignored. Any other code
                            // ends the wait.
                            if (queueStatus.getCode() == 200) {
                                WaitState state = ConsultSession.this.waitState;
                                if (state != null) {
                                    state.count = queueStatus.getQueueCount();
                                    ConsultSession.this.scheduleQueuePoll();
                                    return;
                                }
                                return;
                            }
                            ConsultSession.this.endQueueWait();
                            return;
                        }
                        case 90: {
                            SelectGroupAttachment response = (SelectGroupAttachment) attachment;
                            // The selection reply ends the in-flight request for "-1", drops its
                            // session info and saves the session config sent with the reply.
                            Runnable runnable = ConsultSession.this.timeoutTasks.remove("-1");
                            if (runnable != null) {
                                ConsultSession.this.handler.removeCallbacks(runnable);
                            }
                            ConsultSession.this.sessions.remove("-1");
                            UnicornPreferences.saveSessionConfig("-1", response.getSessionConfig());
                            IMMessage existingMessage = ConsultSession.queryConsultMessage("-1");
                            // If the latest "-1" message already carries a group selection, its
                            // attachment is replaced and its status updated. Otherwise a new
                            // incoming message from account "-1" is saved locally.
                            if (existingMessage != null) {
                                existingMessage.setAttachment(response);
                                NIMClient.getService(MsgService.class).updateIMMessageStatus(existingMessage, true);
                                return;
                            }
                            IMMessage responseMessage = MessageBuilder.createCustomMessage("-1", SessionTypeEnum.Ysf, response);
                            responseMessage.setDirect(MsgDirectionEnum.In);
                            responseMessage.setStatus(MsgStatusEnum.success);
                            responseMessage.setTime(notification.getTime());
                            responseMessage.setFromAccount("-1");
                            NIMClient.getService(MsgService.class).saveMessageToLocal(responseMessage, true);
                            return;
                        }
                    }
                }
            }
        }
    };
    private Observer<IMMessage> msgStatusObserver = new Observer<IMMessage>() {
        @Override
        public final void onEvent(IMMessage message) {
            // Advances a per-session evaluation counter on each status event. Values -1
            // (evaluated) and 4 stop it. An outgoing message moves an even value up and an
            // incoming one moves an odd value up. Example: 0, user sends, becomes 1; staff
            // replies, 2; user sends, 3; staff replies, 4, and counting stops.
            if (message.getSessionType() == SessionTypeEnum.Ysf) {
                String sessionId = message.getSessionId();
                if (UnicornPreferences.getEvaluationState(sessionId) != -1 && UnicornPreferences.getEvaluationState(sessionId) != 4) {
                    MsgDirectionEnum direct = message.getDirect();
                    if ((direct == MsgDirectionEnum.Out && UnicornPreferences.getEvaluationState(sessionId) % 2 == 0) || (direct == MsgDirectionEnum.In && UnicornPreferences.getEvaluationState(sessionId) % 2 == 1)) {
                        UnicornPreferences.setEvaluationState(sessionId, UnicornPreferences.getEvaluationState(sessionId) + 1);
                    }
                }
            }
        }
    };
    private Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public final void onEvent(List<IMMessage> messages) {
            // The session type of the first message decides for the whole batch, so the list must
            // hold at least one message.
            if (messages.get(0).getSessionType() == SessionTypeEnum.Ysf) {
                for (IMMessage message : messages) {
                    int senderType = MessageHelper.getSenderType(message);
                    // An assignment message saves its session config under the staff name and
                    // marks that staff as assigned.
                    if (message.getAttachment() instanceof AssignStaffAttachment) {
                        AssignStaffAttachment assign = (AssignStaffAttachment) message.getAttachment();
                        UnicornPreferences.saveSessionConfig(assign.getStaffName(), assign.getSessionConfig());
                        UnicornPreferences.markStaffAssigned(assign.getStaffName());
                    }
                    // Incoming messages other than group selections get a sender account. Sender
                    // type 2 becomes "QIYU_ROBOT"; otherwise the staff name of the known session
                    // is used, falling back to the last staff name in preferences.
                    if (!(message.getDirect() != MsgDirectionEnum.In || (message.getAttachment() instanceof SelectGroupAttachment))) {
                        SessionInfo sessionInfo = ConsultSession.this.sessions.get(message.getSessionId());
                        message.setFromAccount(senderType == 2 ? "QIYU_ROBOT" : sessionInfo == null ? UnicornPreferences.getLastStaffName() : sessionInfo.staffName);
                        NIMClient.getService(MsgService.class).updateMessage(message, false);
                    }
                    // Each incoming robot message is acknowledged with the msgSessionId from its
                    // extension, and that id is saved as the robot session id.
                    if (message.getDirect() == MsgDirectionEnum.In && senderType == 2) {
                        String msgSessionId = com.qiyukf.nimlib.l.c.d(message.getExtension(), "msgSessionId");
                        RobotMessageAckAttachment ack = new RobotMessageAckAttachment(msgSessionId, 1);
                        MessageHelper.send(ack, true);
                        UnicornPreferences.saveRobotSessionId(msgSessionId);
                    }
                }
                // The counter rule from msgStatusObserver is applied once per batch, using only
                // the first message's direction.
                IMMessage first = messages.get(0);
                String sessionId = first.getSessionId();
                if (UnicornPreferences.getEvaluationState(sessionId) != -1 && UnicornPreferences.getEvaluationState(sessionId) != 4) {
                    MsgDirectionEnum direct = first.getDirect();
                    if ((direct == MsgDirectionEnum.Out && UnicornPreferences.getEvaluationState(sessionId) % 2 == 0) || (direct == MsgDirectionEnum.In && UnicornPreferences.getEvaluationState(sessionId) % 2 == 1)) {
                        UnicornPreferences.setEvaluationState(sessionId, UnicornPreferences.getEvaluationState(sessionId) + 1);
                    }
                }
            }
        }
    };

    /**
     * The parser is registered before the observers, so custom attachments in arriving messages
     * and notifications can be parsed. Each attachment class is then mapped to the view holder
     * that renders it.
     */
    public ConsultSession(Context context) {
        this.handler = com.qiyukf.nimlib.b.a.a.a(context);
        this.attachmentParser = AttachmentParser.getInstance();
        this.sessions = new HashMap<>();
        this.timeoutTasks = new HashMap<>();
        this.userInfoProvider = new StaffInfoProvider();
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(this.attachmentParser);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(this.customNotificationObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(this.msgStatusObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(this.messageObserver, true);
        com.qiyukf.nim.uikit.session.viewholder.c.a(AssignStaffAttachment.class, AssignedStaffViewHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(SessionEndedAttachment.class, SessionEndedViewHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(EvaluationAttachment.class, EvaluationViewHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(InfoAttachment.class, InfoViewHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(SelectGroupAttachment.class, SelectGroupViewHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(PromptAttachment.class, PromptViewHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(RichTextAttachment.class, RichTextViewHolder.class);
    }

    /**
     * Cancels the timeout for the replying session. Code 200 stores a new SessionInfo and replaces
     * the evaluation config, even with null, which makes getDefaultEvaluation rebuild the default.
     * Code 200 also names the staff user. Every other code drops the session info.
     */
    private void onSessionResponse(AssignStaffAttachment response) {
        Runnable runnable = this.timeoutTasks.remove(response.getSessionId());
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
        int code = response.getCode();
        if (code == 200) {
            SessionInfo sessionInfo = new SessionInfo(response.getServiceId());
            sessionInfo.staffName = response.getStaffName();
            sessionInfo.nickname = response.getNickname();
            sessionInfo.avatarUrl = response.getAvatarUrl();
            sessionInfo.state = response.getState();
            sessionInfo.evaluated = response.getEvaluated();
            sessionInfo.staffId = response.getStaffId();
            sessionInfo.groupId = response.getGroupId();
            this.evaluation = response.getEvaluationConfig();
            this.sessions.put(response.getSessionId(), sessionInfo);
            if (this.evaluation != null) {
                UnicornPreferences.saveEvaluationConfig(response.getSessionId(), this.evaluation);
            }
            ((StaffUserInfo) this.userInfoProvider.getUserInfo(response.getStaffName())).setName(response.getNickname());
        } else {
            // Any non-200 code drops session info. Code 203 starts a wait, or keeps the current
            // one with its poll task, with the reported queue count and (re)starts polling.
            this.sessions.remove(response.getSessionId());
            if (code == 203) {
                if (this.waitState == null) {
                    this.waitState = new WaitState();
                }
                this.waitState.count = response.getQueueCount();
                scheduleQueuePoll();
            }
        }
        // Codes 200 and 201 end any queue wait. 203 keeps it, and other codes leave it as it is.
        // Example: a 201 reply drops the session info and stops polling.
        if (code == 200 || code == 201) {
            endQueueWait();
        }
        this.pendingMessage = null;
    }

    /**
     * Returns the latest session message only when it is a group selection still marked
     * selectable, and null otherwise.
     */
    public static IMMessage getEvaluableMessage(String sessionId) {
        IMMessage consultMessage = queryConsultMessage(sessionId);
        if (consultMessage == null || !((SelectGroupAttachment) consultMessage.getAttachment()).isSelectable()) {
            return null;
        }
        return consultMessage;
    }

    /**
     * Asks for one message from an empty anchor with time 0. An exception from the query counts as
     * no result. A null or empty list, a missing attachment or any attachment other than a group
     * selection gives null.
     */
    private static IMMessage queryConsultMessage(String sessionId) {
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.Ysf, 0L);
        List list = null;
        try {
            list = com.qiyukf.nimlib.k.f.a((com.qiyukf.nimlib.k.a) anchor, QueryDirectionEnum.QUERY_OLD, 1, true);
        } catch (Exception ignored) {
        }
        if (list == null || list.isEmpty() || ((com.qiyukf.nimlib.k.a) list.get(0)).getAttachment() == null || !(((com.qiyukf.nimlib.k.a) list.get(0)).getAttachment() instanceof SelectGroupAttachment)) {
            return null;
        }
        return (IMMessage) list.get(0);
    }

    // polls the queue status every 10 seconds while waiting
    private void scheduleQueuePoll() {
        // Does nothing without an active wait. Removing the task before posting it keeps exactly
        // one poll pending. Each poll's code-200 reply, handled in case 15, reschedules the next,
        // so polling repeats until a non-200 reply or endQueueWait.
        if (this.waitState != null) {
            if (this.waitState.pollTask == null) {
                this.waitState.pollTask = new Runnable() {
                    @Override
                    public final void run() {
                        QueueQueryAttachment query = new QueueQueryAttachment();
                        query.setForeignId(UnicornPreferences.getForeignId());
                        MessageHelper.send(query, false);
                    }
                };
            }
            this.handler.removeCallbacks(this.waitState.pollTask);
            this.handler.postDelayed(this.waitState.pollTask, 10000);
        }
    }

    /**
     * Cancels any pending poll and clears the wait, so getWaitCount returns 0 from then on.
     */
    private void endQueueWait() {
        if (!(this.waitState == null || this.waitState.pollTask == null)) {
            this.handler.removeCallbacks(this.waitState.pollTask);
        }
        this.waitState = null;
    }

    /**
     * Only ever switches to mode 0, and only when keepAlive is off, no session is held and the
     * wait count is 0. Mode 1 is set by a code-200 assignment.
     */
    private void updateSaverMode() {
        if (!this.keepAlive && this.sessions.size() == 0 && getWaitCount() == 0) {
            NIMClient.getService(AuthService.class).changeSaverMode(0);
        }
    }

    /**
     * Returns 0 for a session with no stored info.
     */
    public final long getServiceId(String sessionId) {
        SessionInfo sessionInfo = this.sessions.get(sessionId);
        if (sessionInfo == null) {
            return 0;
        }
        return sessionInfo.serviceId;
    }

    public final StaffInfoProvider getUserInfoProvider() {
        return this.userInfoProvider;
    }

    public final void setPendingMessage(IMMessage message) {
        this.pendingMessage = message;
    }

    /**
     * Edits the existing evaluation message's attachment in place and resends it. lastMessage is
     * read before sending, so the check compares against the session's last message as it was
     * then.
     */
    public final void updateEvaluation(final IMMessage message, int score, String remark, final RequestCallbackWrapper<Void> requestCallback) {
        EvaluationAttachment attachment = (EvaluationAttachment) message.getAttachment();
        attachment.setScore(score);
        attachment.setRemark(remark);
        final String sessionId = message.getSessionId();
        final IMMessage lastMessage = NIMClient.getService(MsgService.class).queryLastMessage(sessionId, SessionTypeEnum.Ysf);
        MessageHelper.send(attachment, true).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public final void onResult(int code, Void result, Throwable exception) {
                // On success the session is marked evaluated and its counter set to -1, which
                // stops the observers from advancing it. Pending state is cleared only if this
                // evaluation belongs to the last service or is the last message.
                if (code == 200) {
                    UnicornPreferences.setEvaluated(sessionId, true);
                    UnicornPreferences.setEvaluationState(sessionId, -1);
                    NIMClient.getService(MsgService.class).updateIMMessageStatus(message, true);
                    if (UnicornPreferences.getLastServiceId(sessionId) == ((EvaluationAttachment) message.getAttachment()).getServiceId() || message.isTheSame(lastMessage)) {
                        ConsultSession.this.setPendingMessage(null);
                        if (ConsultSession.this.callback != null) {
                            ConsultSession.this.callback.onSessionChanged();
                        }
                    }
                } else if ((UnicornPreferences.getLastServiceId(sessionId) == ((EvaluationAttachment) message.getAttachment()).getServiceId() || message.isTheSame(lastMessage)) && ConsultSession.this.callback != null) {
                    ConsultSession.this.callback.onSessionChanged();
                }
                // The caller's callback always runs last, after the local state updates for either
                // outcome.
                requestCallback.onResult(code, result, exception);
            }
        });
    }

    public final void setConsultSource(ConsultSource consultSource) {
        this.consultSource = consultSource;
    }

    public final void setEvaluation(EvaluationConfig evaluation) {
        this.evaluation = evaluation;
    }

    public final void setCallback(ConsultCallback consultCallback) {
        this.callback = consultCallback;
    }

    /**
     * Builds a new evaluation for the session's last service id. The local message is saved only
     * after a code-200 reply; a failed send leaves no local message.
     */
    public final void sendEvaluation(final String sessionId, int score, String remark, final RequestCallbackWrapper<Void> requestCallback) {
        EvaluationAttachment attachment = new EvaluationAttachment();
        attachment.setScore(score);
        attachment.setConfig(getDefaultEvaluation());
        attachment.setRemark(remark);
        attachment.setPlatform("android");
        attachment.setServiceId(UnicornPreferences.getLastServiceId(sessionId));
        final IMMessage evaluationMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Ysf, attachment);
        evaluationMessage.setStatus(MsgStatusEnum.success);
        MessageHelper.send(attachment, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public final void onResult(int code, Void result, Throwable exception) {
                if (code == 200) {
                    UnicornPreferences.setEvaluated(sessionId, true);
                    UnicornPreferences.setEvaluationState(sessionId, -1);
                    NIMClient.getService(MsgService.class).saveMessageToLocal(evaluationMessage, true);
                    if (ConsultSession.this.callback != null) {
                        ConsultSession.this.callback.onSessionChanged();
                    }
                } else if (ConsultSession.this.callback != null) {
                    ConsultSession.this.callback.onSessionChanged();
                }
                requestCallback.onResult(code, result, exception);
            }
        });
    }

    public final void putProductDetail(String sessionId, ProductDetail productDetail) {
        this.productDetails.put(sessionId, productDetail);
    }

    public final void setKeepAlive(boolean keepAlive) {
        // The saver mode is checked again at once, so turning keepAlive off can switch to mode 0
        // right away. Turning it on never sets mode 1.
        this.keepAlive = keepAlive;
        updateSaverMode();
    }

    /**
     * The target group and staff come from consultSource (0 when none), and an entry overrides
     * both. Example: a session held by staff 5 with entry staffId 7 always sends a new request,
     * even with one in flight. A matching or zero target needs no session (or state 1 and
     * requestHuman), no in-flight request and no queue wait.
     */
    public final boolean requestSession(String sessionId, boolean requestHuman, SelectGroupAttachment.Entry entry) {
        long groupId = this.consultSource == null ? 0 : this.consultSource.groupId;
        long staffId;
        if (this.consultSource == null) {
            staffId = 0;
        } else {
            staffId = this.consultSource.staffId;
        }
        if (entry != null) {
            groupId = entry.getGroupId();
            staffId = entry.getStaffId();
        }
        SessionInfo sessionInfo = this.sessions.get(sessionId);
        boolean needRequest;
        if (sessionInfo == null || (staffId == 0 || staffId == sessionInfo.staffId) && (groupId == 0 || groupId == sessionInfo.groupId)) {
            // same target: only request again when no session exists, or a human is wanted in a state-1 session
            SessionInfo current = this.sessions.get(sessionId);
            boolean sessionAllowsRequest = current == null || (current.state == 1 && requestHuman);
            needRequest = sessionAllowsRequest && !hasTimeoutTask(sessionId) && getWaitCount() == 0;
        } else {
            needRequest = true;
        }
        if (needRequest) {
            TimeoutTask timeoutTask = new TimeoutTask(sessionId, this.consultSource);
            this.timeoutTasks.put(sessionId, timeoutTask);
            // The timeout is 15 s or 3 s, depending on a check made when the request is sent.
            this.handler.postDelayed(timeoutTask, com.qiyukf.nimlib.l.e.b(com.qiyukf.nim.uikit.b.a()) ? 15000L : 3000L);
            // Any previous queue wait stops here; a 203 reply to this request starts a new one.
            endQueueWait();
            RequestStaffAttachment request = new RequestStaffAttachment();
            request.setDeviceId(UnicornPreferences.getDeviceId());
            request.setAppPackage(UnicornCore.getContext().getPackageName());
            request.setHumanFlag(requestHuman ? 1 : 0);
            if (this.consultSource != null) {
                request.setUri(this.consultSource.uri);
                request.setTitle(this.consultSource.title);
                request.setCustom(this.consultSource.custom);
                request.setGroupId(this.consultSource.groupId);
                request.setStaffId(this.consultSource.staffId);
                request.setFaqGroupId(this.consultSource.faqGroupId);
                // Robot-first is asked only when the source targets a group or staff, has
                // robotFirst set, and the session is not in state 1.
                if ((this.consultSource.groupId != 0 || this.consultSource.staffId != 0) && this.consultSource.robotFirst && getSessionState(sessionId) != 1) {
                    request.setRobotFirst();
                }
            }
            request.setDeviceType("Android");
            request.setDeviceInfo(Build.BRAND + "$$" + Build.VERSION.RELEASE);
            request.setClientInfo(com.qiyukf.nimlib.b_2.i());
            request.prepare();
            // The entry's staff, group and custom values are applied after prepare and override
            // the ones copied from consultSource.
            if (entry != null) {
                request.setStaffId(entry.getStaffId());
                request.setGroupId(entry.getGroupId());
                request.setCustom(entry.custom);
            }
            MessageHelper.send(request, false);
            if (this.callback != null) {
                this.callback.onRequestResult(entry);
            }
        }
        // True right after a new request, and also when no request was sent because an earlier one
        // is still in flight.
        return hasTimeoutTask(sessionId);
    }

    public final int getWaitCount() {
        if (this.waitState == null) {
            return 0;
        }
        return this.waitState.count;
    }

    public final boolean hasTimeoutTask(String sessionId) {
        return this.timeoutTasks.containsKey(sessionId);
    }

    /**
     * Sends one heartbeat per held session, carrying that session's service id.
     */
    public final void notifyAllSessions() {
        for (String sessionId : this.sessions.keySet()) {
            SessionInfo sessionInfo = this.sessions.get(sessionId);
            if (sessionInfo != null) {
                SessionHeartbeatAttachment heartbeat = new SessionHeartbeatAttachment();
                heartbeat.setServiceId(sessionInfo.serviceId);
                MessageHelper.send(heartbeat, false);
            }
        }
    }

    /**
     * Returns 0 for a session with no stored info. State 1 is what requestSession and isEvaluated
     * check for.
     */
    public final int getSessionState(String sessionId) {
        SessionInfo sessionInfo = this.sessions.get(sessionId);
        if (sessionInfo == null) {
            return 0;
        }
        return sessionInfo.state;
    }

    /**
     * Pending timeout tasks and product details are kept, and saver mode is not rechecked here.
     */
    public final void clearSessions() {
        this.sessions.clear();
        endQueueWait();
    }

    public final IMMessage getPendingMessage() {
        return this.pendingMessage;
    }

    public final ProductDetail getProductDetail(String sessionId) {
        return this.productDetails.get(sessionId);
    }

    /**
     * Lazily builds a two-option config of type 2, with values 100 and 1, and caches it in
     * evaluation. Later calls return the same object until setEvaluation or a code-200 assignment
     * replaces it.
     */
    public final EvaluationConfig getDefaultEvaluation() {
        if (this.evaluation == null) {
            EvaluationOption satisfied = new EvaluationOption();
            satisfied.setValue(100);
            satisfied.setName("满意");
            EvaluationOption dissatisfied = new EvaluationOption();
            dissatisfied.setValue(1);
            dissatisfied.setName("不满意");
            List<EvaluationOption> options = new ArrayList<>();
            options.add(satisfied);
            options.add(dissatisfied);
            this.evaluation = new EvaluationConfig();
            this.evaluation.setType(2);
            this.evaluation.setOptions(options);
        }
        return this.evaluation;
    }

    /**
     * Returns false for unknown sessions and for any session whose state is not 1.
     */
    public final boolean isEvaluated(String sessionId) {
        SessionInfo sessionInfo = this.sessions.get(sessionId);
        return sessionInfo != null && sessionInfo.state == 1 && sessionInfo.evaluated == 1;
    }
}
