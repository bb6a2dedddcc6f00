/*
 * On the UI thread, step "1" checks the email, "2" registers and "3" updates the password; other
 * values do nothing.
 */
package ir.valritec.app.bazartche;

class SignUpActionRunnable implements Runnable {
    final SignUpTask task;

    SignUpActionRunnable(SignUpTask task) {
        this.task = task;
    }

    public void run() {
        if (task.signUpActivity.step.equals("1")) {
            task.signUpActivity.checkEmail();
        } else if (task.signUpActivity.step.equals("2")) {
            task.signUpActivity.register();
        } else if (task.signUpActivity.step.equals("3")) {
            task.signUpActivity.updatePass();
        }
    }
}
